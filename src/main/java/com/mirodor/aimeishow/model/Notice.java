/*
 * Holds one notice: serial number, status, title, subtitle, summary, icon, link and a read flag.
 * Title, subtitle, summary and link have getters; serial, status, icon and read can only be set
 * here.
 */
package com.mirodor.aimeishow.model;

public class Notice {
	private long serial;
	private int status;
	private String title;
	private String subtitle;
	private String summary;
	private String icon;
	private String link;
	private boolean read;
	
	public String getTitle() {
		return title;
	}
	
	public void setStatus(final int status) {
		this.status = status;
	}
	
	public void setSerial(final long serial) {
		this.serial = serial;
	}
	
	public void setTitle(final String title) {
		this.title = title;
	}
	
	public void setRead(final boolean read) {
		this.read = read;
	}
	
	public String getSubtitle() {
		return subtitle;
	}
	
	public void setSubtitle(final String subtitle) {
		this.subtitle = subtitle;
	}
	
	public String getLink() {
		return link;
	}
	
	public void setIcon(final String icon) {
		this.icon = icon;
	}
	
	public String getSummary() {
		return summary;
	}
	
	public void setLink(final String link) {
		this.link = link;
	}
	
	public void setSummary(final String summary) {
		this.summary = summary;
	}
}
