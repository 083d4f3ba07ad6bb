/*
 * Copies a DOM item into public strings in the constructor; nothing is parsed or checked
 * afterwards, so distance and gps stay as text.
 */
package com.brilalix.ploan.branch2;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * One branch or loan point from an &lt;item&gt; of the branch list API. Each field takes the text
 * of the child element of the same name, or "" when the item has none. Service flags hold "T"
 * when the branch offers that service.
 */
public class BranchInfo {
	public String branch, address, tel, officeHour, distance;
	/** "latitude,longitude" */
	public String gps;
	public String isAtm, exchangeRmb, fincen, vip, exchange, investment, buySellSecurity,
			buySellGold, safeBox, businessAccount, corCentre, corPrivilege;
	public String salesperson, salespersonTel;

	public BranchInfo(Node item) {
		// The item must be an Element, or this cast throws ClassCastException.
		Element e = (Element) item;
		branch = text(e, "branch");
		address = text(e, "address");
		tel = text(e, "tel");
		officeHour = text(e, "officeHour");
		distance = text(e, "distance");
		gps = text(e, "gps");
		isAtm = text(e, "isAtm");
		exchangeRmb = text(e, "exchangeRmb");
		fincen = text(e, "fincen");
		vip = text(e, "vip");
		exchange = text(e, "exchange");
		investment = text(e, "investment");
		buySellSecurity = text(e, "buySellSecurity");
		buySellGold = text(e, "buySellGold");
		safeBox = text(e, "safeBox");
		businessAccount = text(e, "businessAccount");
		corCentre = text(e, "corCentre");
		corPrivilege = text(e, "corPrivilege");
		salesperson = text(e, "salesperson");
		salespersonTel = text(e, "salespersonTel");
	}

	private static String text(Element item, String name) {
		// getElementsByTagName searches all descendants, not only direct children, and the first
		// match in document order wins.
		NodeList nodes = item.getElementsByTagName(name);
		// getTextContent joins the text of every node under the match, so the text of a nested
		// element is included too.
		return nodes.getLength() > 0 ? nodes.item(0).getTextContent() : "";
	}
}
