/*
 * Holds update information: old and new version strings, an integer update flag, a download URL
 * and descriptive text. Every field has a setter and a getter; no comparison or interpretation of
 * versions happens here.
 */
package com.mirodor.aimeishow.model;

public class Option {
	private String oldVersion;
	private String newVersion;
	private int updateFlag;
	private String updateUrl;
	private String content;
	
	public void setUpdateFlag(final int updateFlag) {
		this.updateFlag = updateFlag;
	}
	
	public void setOldVersion(final String oldVersion) {
		this.oldVersion = oldVersion;
	}
	
	public void setNewVersion(final String newVersion) {
		this.newVersion = newVersion;
	}
	
	public int getUpdateFlag() {
		return updateFlag;
	}
	
	public String getNewVersion() {
		return newVersion;
	}
	
	public String getOldVersion() {
		return oldVersion;
	}
	
	public void setUpdateUrl(final String updateUrl) {
		this.updateUrl = updateUrl;
	}
	
	public String getUpdateUrl() {
		return updateUrl;
	}
	
	public void setContent(final String content) {
		this.content = content;
	}
	
	public String getContent() {
		return content;
	}
}
