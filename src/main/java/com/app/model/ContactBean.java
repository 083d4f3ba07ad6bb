/*
 * Groups a mobile number, a phone number and a fax number as strings with no format check; unset
 * fields read as null.
 */
package com.app.model;

public class ContactBean {

	private String mobile;
	private String phone;
	private String fax;
	
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}	
	public String getMobile() {
		return mobile;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}	
	public String getFax() {
		return fax;
	}
	public void setFax(String fax) {
		this.fax = fax;
	}	

}
