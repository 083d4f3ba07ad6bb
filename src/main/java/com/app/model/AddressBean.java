/*
 * Carries a city, a district and a free-form address line as strings. It implements Serializable,
 * so an instance can travel through Java serialization as one object.
 */
package com.app.model;

import java.io.Serializable;

public class AddressBean implements Serializable {

	private String city;
	private String district;
	private String address;
	
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getDistrict() {
		return district;
	}
	public void setDistrict(String district) {
		this.district = district;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
}
