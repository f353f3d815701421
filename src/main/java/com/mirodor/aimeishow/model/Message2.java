/*
 * Holds message text, author, and creation and update times; only content and createdAt have
 * getters, so author and updatedAt can't be read back through this class.
 */
package com.mirodor.aimeishow.model;

public class Message2 {
	private String content;
	private String author;
	private long updatedAt, createdAt;

	public long getCreatedAt() {
		return createdAt;
	}

	public void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	public void setUpdatedAt(long updatedAt) {
		this.updatedAt = updatedAt;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

}
