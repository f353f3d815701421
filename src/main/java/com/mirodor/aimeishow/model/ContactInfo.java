/*
 * Mutable holder for a contact's name, phone, email and address strings. Each field has a plain
 * getter and setter, has no validation, and stays null until set.
 */
package com.mirodor.aimeishow.model;

public class ContactInfo {
	private String name;
	private String phone;
	private String email;
	private String address;
	
	public String getName() {
		return name;
	}
	
	public void setName(final String name) {
		this.name = name;
	}
	
	public String getPhone() {
		return phone;
	}
	
	public void setPhone(final String phone) {
		this.phone = phone;
	}
	
	public String getEmail() {
		return email;
	}
	
	public void setEmail(final String email) {
		this.email = email;
	}
	
	public String getAddress() {
		return address;
	}
	
	public void setAddress(final String address) {
		this.address = address;
	}
}
