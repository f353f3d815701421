/*
 * Pairs an integer error code with a message; the empty constructor leaves them 0 and null.
 */
package com.mirodor.aimeishow.model;

public class ErrorInfo {
	
	public ErrorInfo() {
	}
	
	public ErrorInfo(final int code, final String message) {
		this.code = code;
		this.message = message;
	}
	
	private int code;
	private String message;
}
