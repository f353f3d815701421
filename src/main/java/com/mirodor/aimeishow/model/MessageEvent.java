/*
 * Notification event from another user: who sent it, what kind it is, its target, an optional
 * linked share or article, and free text. It decides whether the current user may see it and
 * builds a display sentence from its numeric type. Visibility reads the global login session, so
 * results change with who is logged in.
 */
package com.mirodor.aimeishow.model;

import com.mirodor.aimeishow.data.UserSession;

public class MessageEvent {
	private long messageId;
	private int type;
	private long uid;
	private int gid;
	private long targetId;
	private String senderName;
	private long commentId;
	private String avatar;
	private TimeSlot share;
	private WebLink article;
	private String message;
	
	/**
	 * Types listed here are shown to everyone; currently only 1007.
	 */
	private static final int[] allowedTypes = { 1007 };
	
	public void setGid(final int gid) {
		this.gid = gid;
	}
	
	public void setUid(final long uid) {
		this.uid = uid;
	}
	
	public void setArticle(final WebLink article) {
		this.article = article;
	}
	
	public void setShare(final TimeSlot share) {
		this.share = share;
	}
	
	public void setSenderName(final String senderName) {
		this.senderName = senderName;
	}
	
	/**
	 * Linear scan of allowedTypes. With one entry this is a single comparison.
	 */
	public boolean isAllowedType() {
		for (final int allowedType : allowedTypes) {
			if (allowedType == type) {
				return true;
			}
		}
		return false;
	}
	
	public void setType(final int type) {
		this.type = type;
	}
	
	public void setCommentId(final long commentId) {
		this.commentId = commentId;
	}
	
	/**
	 * Allowed types are always visible. Any other type is visible only when a user is logged in
	 * and that user's uid equals targetId.
	 */
	public boolean isVisibleToUser() {
		if (!isAllowedType()) {
			final UserSession session = UserSession.getInstance();
			// Example: type 1001 with targetId 42 is visible only to logged-in user 42.
			if (session.isLoggedIn()
					&& session.getLoginUser().getUid() == targetId) {
				return true;
			}
			return false;
		}
		return true;
	}
	
	public String formatMessage() {
		String result = null;
		// Each handled type prefixes senderName to a fixed Chinese phrase. Types not listed,
		// including 1006 and 1007, leave result null, so callers must handle null.
		switch (type) {
		case 1001:
			result = senderName + " 赞了你的分享!";
			break;
		case 1002:
			result = senderName + " 评论了你的分享!";
			break;
		case 1003:
			result = senderName + " 关注了你!";
			break;
		case 1004:
			// Type 1004 is the only case that uses the message text, joined after a colon.
			result = senderName + ":" + message;
			break;
		case 1005:
			result = senderName + " 评价了你!";
			break;
		case 1008:
			result = senderName + " 向你发起了预约!";
			break;
		case 1009:
			result = senderName + " 取消了你的预约!";
			break;
		case 1010:
			result = senderName + " 已确认了你的预约!";
			break;
		case 1011:
			result = senderName + " 回复了你的评论!";
			break;
		}
		return result;
	}
	
	public void setMessageId(final long messageId) {
		this.messageId = messageId;
	}
	
	public int getGid() {
		return gid;
	}
	
	public void setTargetId(final long targetId) {
		this.targetId = targetId;
	}
	
	public int getType() {
		return type;
	}
	
	public long getUid() {
		return uid;
	}
	
	public String getSenderName() {
		return senderName;
	}
	
	public String getAvatar() {
		return avatar;
	}
	
	public TimeSlot getShare() {
		return share;
	}
	
	public WebLink getArticle() {
		return article;
	}
	
	public long getMessageId() {
		return messageId;
	}
	
	public void setAvatar(final String avatar) {
		this.avatar = avatar;
	}
	
	public void setMessage(final String message) {
		this.message = message;
	}
	
}
