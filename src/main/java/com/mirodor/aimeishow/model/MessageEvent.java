package com.mirodor.aimeishow.model;

import com.mirodor.aimeishow.data.UserSession;

public class MessageEvent {
	private long messageId;
	private int type;
	private long timestamp;
	private int count;
	private long targetId;
	private String senderName;
	private long sourceId;
	private String content;
	private TimeSlot detail;
	private WebLink user;
	private String extra;
	
	private static final int[] allowedTypes = { 1007 };
	
	public void setCount(final int count) {
		this.count = count;
	}
	
	public void setTimestamp(final long timestamp) {
		this.timestamp = timestamp;
	}
	
	public void setUser(final WebLink user) {
		this.user = user;
	}
	
	public void setDetail(final TimeSlot detail) {
		this.detail = detail;
	}
	
	public void setSenderName(final String senderName) {
		this.senderName = senderName;
	}
	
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
	
	public void setSourceId(final long sourceId) {
		this.sourceId = sourceId;
	}
	
	public boolean isVisibleToUser() {
		if (!isAllowedType()) {
			final UserSession session = UserSession.getInstance();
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
			result = senderName + ":" + extra;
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
	
	public int getCount() {
		return count;
	}
	
	public void setTargetId(final long targetId) {
		this.targetId = targetId;
	}
	
	public int getType() {
		return type;
	}
	
	public long getTimestamp() {
		return timestamp;
	}
	
	public String getSenderName() {
		return senderName;
	}
	
	public String getContent() {
		return content;
	}
	
	public TimeSlot getDetail() {
		return detail;
	}
	
	public WebLink getUser() {
		return user;
	}
	
	public long getMessageId() {
		return messageId;
	}
	
	public void setContent(final String content) {
		this.content = content;
	}
	
	public void setExtra(final String extra) {
		this.extra = extra;
	}
	
}
