/*
 * Plain mutable holder for one chat message: a sequence number, created and updated times, text,
 * optional image URL, sender nickname and avatar, and an integer kind. Every getter returns the
 * stored value unchanged, with no validation or unit conversion.
 */
package com.mirodor.aimeishow.model;

public class ChatMessage {
	private long sequence;
	private long createdAt;
	private long updatedAt;
	/**
	 * Reference to another message. It is only stored and returned here, so callers own any chain
	 * it forms and must guard against cycles themselves.
	 */
	private ChatMessage parent;
	private String text;
	private String avatar;
	private String nickName;
	private String imageUrl;
	private int kind;
	
	public long getSequence() {
		return sequence;
	}
	
	public void setKind(final int kind) {
		this.kind = kind;
	}
	
	public void setSequence(final long sequence) {
		this.sequence = sequence;
	}
	
	public void setParent(final ChatMessage parent) {
		this.parent = parent;
	}
	
	public void setText(final String text) {
		this.text = text;
	}
	
	public String getText() {
		return text;
	}
	
	public void setCreatedAt(final long createdAt) {
		this.createdAt = createdAt;
	}
	
	public void setImageUrl(final String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
	
	public void setNickName(final String nickName) {
		this.nickName = nickName;
	}
	
	public void setUpdatedAt(final long updatedAt) {
		this.updatedAt = updatedAt;
	}
	
	public String getNickName() {
		return nickName;
	}
	
	public void setAvatar(final String avatar) {
		this.avatar = avatar;
	}
	
	public String getAvatar() {
		return avatar;
	}
	
	public long getCreatedAt() {
		return createdAt;
	}
	
	public long getUpdatedAt() {
		return updatedAt;
	}
	
	public ChatMessage getParent() {
		return parent;
	}
	
	public int getKind() {
		return kind;
	}
	
}
