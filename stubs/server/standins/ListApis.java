/*
 * Stand-in for the bank's list APIs over plain HTTP, on the hosts the app names (mba.bank.example
 * and branches.example, pointed at this machine by stubs/hosts): /java/bank/branchlist.api from
 * branches.txt and /java/bank/promotionlist.api from promotions.txt, answering <item> rows.
 */
package standins;

import com.evnevo.Tools.gps.AESGPS;
import com.evnevo.Tools.gps.AesEcbEncrypt;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class ListApis {

	/** BranchInfo's service flags, in the order of the branchlist.api service keys. */
	private static final String[] SERVICES = { "isAtm", "exchangeRmb", "fincen", "vip", "exchange",
			"investment", "buySellSecurity", "buySellGold", "safeBox", "businessAccount", "corCentre",
			"corPrivilege" };

	private final List<String[]> branches;
	private final List<String[]> promotions;
	private final AesEcbEncrypt gpsCipher;

	ListApis(Path data) throws Exception {
		branches = StandIns.rows(data.resolve("branches.txt"));
		promotions = StandIns.rows(data.resolve("promotions.txt"));
		// the very cipher AESGPS encrypts the position with, so both sides share its key
		Field field = AESGPS.class.getDeclaredField("encrypt");
		field.setAccessible(true);
		gpsCipher = (AesEcbEncrypt) field.get(null);
	}

	void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> p = StandIns.params(exchange.getRequestURI().getRawQuery(), false);
		String xml;
		if (path.equals("/java/bank/branchlist.api")) {
			xml = branchList(p);
		} else if (path.equals("/java/bank/promotionlist.api")) {
			xml = promotionList(p);
		} else {
			StandIns.sendText(exchange, 404, "not found");
			return;
		}
		System.out.println(path + "?" + exchange.getRequestURI().getRawQuery());
		StandIns.send(exchange, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * gps (AESGPS's "lat=..&lon=..") and dist (km): the rows within dist, nearest first, with their
	 * distance in km. district: the rows of that district. Any service key set to true keeps only
	 * the rows offering it. ploandsa=true answers the loan salesperson points instead of branches.
	 */
	private String branchList(Map<String, String> p) {
		int lang = "zh_TW".equals(p.get("lang")) ? 1 : "zh_CN".equals(p.get("lang")) ? 2 : 0;
		String kind = "true".equals(p.get("ploandsa")) ? "P" : "B";
		List<String> required = new ArrayList<>();
		for (String service : SERVICES) {
			if ("true".equals(p.get(service.toLowerCase(Locale.ROOT)))) {
				required.add(service.toLowerCase(Locale.ROOT));
			}
		}
		double[] from = null;
		if (p.containsKey("gps")) {
			try {
				Map<String, String> position = StandIns.params(gpsCipher.decrypt(p.get("gps")), true);
				from = new double[] { Double.parseDouble(position.get("lat")), Double.parseDouble(position.get("lon")) };
			} catch (Exception e) {
				from = new double[] { Double.NaN, Double.NaN };
			}
		}
		double dist = p.containsKey("dist") ? Double.parseDouble(p.get("dist")) : 1;

		List<Object[]> found = new ArrayList<>();
		for (String[] b : branches) {
			List<String> offered = List.of(b[4].split(","));
			if (!b[0].equals(kind) || !offered.containsAll(required)
					|| (p.containsKey("district") && !b[1].equals(p.get("district")))) {
				continue;
			}
			Double km = null;
			if (from != null) {
				km = distanceKm(from[0], from[1], Double.parseDouble(b[2]), Double.parseDouble(b[3]));
				if (!(km <= dist)) {
					continue;
				}
			}
			found.add(new Object[] { b, km });
		}
		if (from != null) {
			found.sort(Comparator.comparingDouble(o -> (Double) o[1]));
		}

		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<list>\n");
		for (Object[] o : found) {
			String[] b = (String[]) o[0];
			List<String> offered = List.of(b[4].split(","));
			xml.append("<item>");
			Backend.element(xml, "branch", b[9 + lang]);
			Backend.element(xml, "address", b[12 + lang]);
			Backend.element(xml, "tel", b[5]);
			Backend.element(xml, "officeHour", b[6]);
			Backend.element(xml, "distance", o[1] == null ? "" : String.format(Locale.ROOT, "%.3f", (Double) o[1]));
			Backend.element(xml, "gps", b[2] + "," + b[3]);
			for (String service : SERVICES) {
				Backend.element(xml, service, offered.contains(service.toLowerCase(Locale.ROOT)) ? "T" : "F");
			}
			Backend.element(xml, "salesperson", b[7]);
			Backend.element(xml, "salespersonTel", b[8]);
			xml.append("</item>\n");
		}
		return xml.append("</list>\n").toString();
	}

	private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** The loan plans in the asked language (zh_TW, zh_CN or en_US; en_US for any other). */
	private String promotionList(Map<String, String> p) {
		String lang = p.get("lang");
		boolean known = false;
		for (String[] row : promotions) {
			known |= row[1].equals(lang);
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<list>\n");
		for (String[] row : promotions) {
			if (!row[1].equals(known ? lang : "en_US")) {
				continue;
			}
			xml.append("<item>");
			Backend.element(xml, "recordId", row[0]);
			Backend.element(xml, "title", row[2]);
			Backend.element(xml, "description", row[3]);
			Backend.element(xml, "detail", row[4].replace("\\n", "\n"));
			Backend.element(xml, "topBanner", StandIns.IMAGE_BASE + row[5]);
			Backend.element(xml, "listIcon", StandIns.IMAGE_BASE + row[6]);
			xml.append("</item>\n");
		}
		return xml.append("</list>\n").toString();
	}
}
