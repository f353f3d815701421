package com.mirodor.aimeishow.model;

public class Option {
	private String label;
	private String value;
	private int count;
	private String url;
	private String icon;
	
	public void setCount(final int count) {
		this.count = count;
	}
	
	public void setLabel(final String label) {
		this.label = label;
	}
	
	public void setValue(final String value) {
		this.value = value;
	}
	
	public int getCount() {
		return count;
	}
	
	public String getValue() {
		return value;
	}
	
	public String getLabel() {
		return label;
	}
	
	public void setUrl(final String url) {
		this.url = url;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setIcon(final String icon) {
		this.icon = icon;
	}
	
	public String getIcon() {
		return icon;
	}
}
