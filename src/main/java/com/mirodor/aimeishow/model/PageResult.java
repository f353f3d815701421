/*
 * Read-only page of results with total count, page number, message and raw item list. No
 * constructor or setter here assigns them.
 */
package com.mirodor.aimeishow.model;

import java.util.List;

public class PageResult {
	private int total;
	
	private int pageNum;
	
	private String message;
	
	private List items;
	
	public int getTotal() {
		return total;
	}
	
	public int getPageNum() {
		return pageNum;
	}
	
	public String getMessage() {
		return message;
	}
	
	public List getItems() {
		return items;
	}
	
}
