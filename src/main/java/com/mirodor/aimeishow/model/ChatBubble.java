/*
 * Holds one chat row for display and decides, lazily and at most once per instance, whether it
 * shows a time header. The decision depends on the list passed in: it must hold these bubbles in
 * display order, because each bubble consults the nearest earlier bubble that shows a header. Once
 * computed, the choice is cached, so later changes to timestamps or order are not picked up.
 */
package com.mirodor.aimeishow.model;

import java.util.List;

public class ChatBubble {
	private long msgId;
	private String sender;
	private String avatar;
	
	private String content;
	
	private int type;
	private int status;
	private long timestamp;
	private String displayTime;
	
	private String receiver;
	
	public ChatBubble() {
	}
	
	public long getMsgId() {
		return msgId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setMsgId(final long msgId) {
		this.msgId = msgId;
	}
	
	public void setContent(final String content) {
		this.content = content;
	}
	
	private final int STATE_UNKNOWN = 0;
	private final int STATE_SHOW = 1;
	private final int STATE_HIDE = 2;
	/**
	 * Cached answer of isTimeHeaderNeeded. It stays UNKNOWN only while the bubble has not been
	 * found in the list.
	 */
	private int headerState = STATE_UNKNOWN;
	
	// Decided once: show a time header when more than 180 time units passed
	// since the nearest earlier bubble that shows one.
	public boolean isTimeHeaderNeeded(final List list) {
		if (headerState == STATE_UNKNOWN) {
			// indexOf relies on equals, which is not overridden, so it matches this exact
			// instance. If the bubble is absent it returns -1, the loop never runs, and the call
			// returns false and stays UNKNOWN.
			final int index = list.indexOf(this);
			if (index == 0) {
				headerState = STATE_SHOW;
			} else {
				// Walks backwards to the nearest earlier header. The recursive call fills that
				// bubble's cache first, so the first call on a long list recurses toward index 0,
				// which always shows.
				for (int idx = index - 1; idx >= 0; idx--) {
					final ChatBubble bubble = (ChatBubble) list.get(idx);
					if (bubble.isTimeHeaderNeeded(list)) {
						// Example: the earlier header is at 1000. A bubble at 1181 is 181 past it
						// and shows a header; one at 1180 is exactly 180 past it and hides.
						if (timestamp - bubble.timestamp > 180) {
							headerState = STATE_SHOW;
						} else {
							headerState = STATE_HIDE;
						}
						break;
					}
				}
			}
		}
		
		return headerState == STATE_SHOW;
	}
	
	public String getContent() {
		return content;
	}
	
	public void setStatus(final int status) {
		this.status = status;
	}
	
	public void setTimestamp(final long timestamp) {
		this.timestamp = timestamp;
	}
	
	public void setSender(final String sender) {
		this.sender = sender;
	}
	
	public String getSender() {
		return sender;
	}
	
	public void setReceiver(final String receiver) {
		this.receiver = receiver;
	}
	
	public String getReceiver() {
		return receiver;
	}
	
	public void setDisplayTime(final String displayTime) {
		this.displayTime = displayTime;
	}
	
	public String getDisplayTime() {
		return displayTime;
	}
	
	public void setAvatar(final String avatar) {
		this.avatar = avatar;
	}
}
