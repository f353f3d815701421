/*
 * Holds a titled code entry with a description and a count. Only the title and code can be read
 * back through methods here.
 */
package com.mirodor.aimeishow.model;

public class CodeItem {
	private String title;
	private String code;
	private String description;
	private int count;
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(final String title) {
		this.title = title;
	}
	
	public void setCount(final int count) {
		this.count = count;
	}
	
	public String getCode() {
		return code;
	}
	
	public void setCode(final String code) {
		this.code = code;
	}
	
	public void setDescription(final String description) {
		this.description = description;
	}
	
}
