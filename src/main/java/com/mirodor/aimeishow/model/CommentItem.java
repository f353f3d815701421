/*
 * Immutable comment record holding a user id, user name, time string and content. The user id has
 * no getter, so only the other three can be read back.
 */
package com.mirodor.aimeishow.model;

public class CommentItem {
	private final long uid;
	private final String userName;
	private final String time;
	private final String content;

	public CommentItem(long uid, String userName, String time, String content) {
		this.uid = uid;
		this.userName = userName;
		this.time = time;
		this.content = content;
	}

	public String getUserName() {
		return userName;
	}

	public String getTime() {
		return time;
	}

	public String getContent() {
		return content;
	}
}
