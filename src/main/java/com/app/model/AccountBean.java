/*
 * Holds an account's username, password and email as plain mutable strings; each getter returns
 * what its setter last stored, or null before any set.
 */
package com.app.model;

public class AccountBean {

	
	private String username;
	private String password;
	private String email;

	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}

}
