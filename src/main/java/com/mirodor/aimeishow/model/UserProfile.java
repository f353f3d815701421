/*
 * One entry in a message conversation list. It holds the other party's avatar, nickname, uid and
 * group id, the latest message and its display time, a message count and a received flag.
 */
package com.mirodor.aimeishow.model;

public class UserProfile {
	/**
	 * Conversation id with a getter and setter; it defaults to 0 when never set.
	 */
	private long mlid;
	private String avatar;
	/**
	 * Display time kept as preformatted text; no parsing or conversion happens here.
	 */
	private String time;
	private String nickName;
	private String message;
	private int gid;
	/**
	 * Message count can only be set; no getter reads it here.
	 */
	private long messageCount;
	/**
	 * Flag with an isReceived getter, stored as given and false by default.
	 */
	private boolean received;
	private long otherUid;
	
	public long getMlid() {
		return mlid;
	}
	
	public void setTime(final String time) {
		this.time = time;
	}
	
	public void setReceived(final boolean received) {
		this.received = received;
	}
	
	public void setGid(final int gid) {
		this.gid = gid;
	}
	
	public void setMlid(final long mlid) {
		this.mlid = mlid;
	}
	
	public String getTime() {
		return time;
	}
	
	public void setMessage(final String message) {
		this.message = message;
	}
	
	public void setMessageCount(final long messageCount) {
		this.messageCount = messageCount;
	}
	
	public String getMessage() {
		return message;
	}
	
	public void setOtherUid(final long otherUid) {
		this.otherUid = otherUid;
	}
	
	public void setAvatar(final String avatar) {
		this.avatar = avatar;
	}
	
	public boolean isReceived() {
		return received;
	}
	
	public void setNickName(final String nickName) {
		this.nickName = nickName;
	}
	
	public long getOtherUid() {
		return otherUid;
	}
	
	public String getAvatar() {
		return avatar;
	}
	
	public String getNickName() {
		return nickName;
	}
	
	public int getGid() {
		return gid;
	}
}
