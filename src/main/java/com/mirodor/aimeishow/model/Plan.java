/*
 * Holds one shared post: image and thumbnail URLs with pixel width and height, comment, relay and
 * collect counts, the author's uid, nickname and avatar, the text content, tags, a creation time
 * kept as a string, a collect flag, and raw lists of collectors and comments.
 */
package com.mirodor.aimeishow.model;

import java.util.List;

public class Plan {
	private String imageUrl;
	private int commentCount;
	/**
	 * Set through setRelayCount but returned by no getter here; tags are the same.
	 */
	private int relayCount;
	/**
	 * Starts at 7 rather than 0, so a Plan never given a gid reports 7.
	 */
	private int gid = 7;
	private long uid;
	private long shareId;
	private int width;
	private int height;

	private String createTime;
	private int collectCount;
	private String avatar;
	private String content;
	private String thumbUrl;
	private String nickName;
	private String tags;
	private int collectFlag;

	/**
	 * The list setters store the caller's list itself, so later changes to that list show through
	 * the getters.
	 */
	private List collectors;
	private List comments;

	public long getUid() {
		return uid;
	}

	public void setCollectCount(int collectCount) {
		this.collectCount = collectCount;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setCollectors(List collectors) {
		this.collectors = collectors;
	}

	public long getShareId() {
		return shareId;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public void setShareId(long shareId) {
		this.shareId = shareId;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setComments(List comments) {
		this.comments = comments;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setRelayCount(int relayCount) {
		this.relayCount = relayCount;
	}

	public int getCollectCount() {
		return collectCount;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setTags(String tags) {
		this.tags = tags;
	}

	public void setCollectFlag(int collectFlag) {
		this.collectFlag = collectFlag;
	}

	public String getNickName() {
		return nickName;
	}

	public String getContent() {
		return content;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public int getGid() {
		return gid;
	}

	public int getCollectFlag() {
		return collectFlag;
	}

	public List getCollectors() {
		return collectors;
	}

	public List getComments() {
		return comments;
	}

}
