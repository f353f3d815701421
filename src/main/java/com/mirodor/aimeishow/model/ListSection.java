/*
 * Groups CodeItem entries under a section with a title, code, description and count. Items are
 * stored as a raw list.
 */
package com.mirodor.aimeishow.model;

import java.util.List;

public class ListSection {
	private String title;
	private String code;
	private String description;
	private int count;
	private List items;
	
	public String getTitle() {
		return title;
	}
	
	public void setItems(final List items) {
		this.items = items;
	}
	
	public void setTitle(final String title) {
		this.title = title;
	}
	
	public void setCount(final int count) {
		this.count = count;
	}
	
	/**
	 * Returns the raw list typed as CodeItem without checking. A wrong element type fails only
	 * when that element is read as CodeItem.
	 */
	public List<CodeItem> getItems() {
		return items;
	}
	
	public void setCode(final String code) {
		this.code = code;
	}
	
	public String getCode() {
		return code;
	}
	
	public void setDescription(final String description) {
		this.description = description;
	}
}
