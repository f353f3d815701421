/*
 * Identifies a share by its id and owner uid, plus a thumbnail string.
 */
package com.mirodor.aimeishow.model;

public class TimeSlot {
	private long shareId;
	private long uid;
	private String thumb;
	
	public long getShareId() {
		return shareId;
	}
	
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	
	public void setShareId(long shareId) {
		this.shareId = shareId;
	}
	
	public long getUid() {
		return uid;
	}
	
	public void setUid(long uid) {
		this.uid = uid;
	}
	
	public String getThumb() {
		return thumb;
	}
}
