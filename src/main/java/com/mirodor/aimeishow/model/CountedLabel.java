/*
 * Pairs a text label with a count and a timestamp. Label and count have getters, while the
 * timestamp can only be set.
 */
package com.mirodor.aimeishow.model;

public class CountedLabel {
	private String label;
	private int count;
	private long timestamp;
	
	public int getCount() {
		return count;
	}
	
	public void setLabel(final String label) {
		this.label = label;
	}
	
	public void setCount(final int count) {
		this.count = count;
	}
	
	public void setTimestamp(final long timestamp) {
		this.timestamp = timestamp;
	}
	
	public String getLabel() {
		return label;
	}
	
}
