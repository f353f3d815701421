package com.mirodor.aimeishow.model;

import java.util.List;

public class Plan {
	private String imageUrl;
	private int sortOrder;
	private int level;
	private int gid = 7;
	private long uid;
	private long shareId;
	private int width;
	private int height;

	private String createTime;
	private int quantity;
	private String avatar;
	private String content;
	private String thumbUrl;
	private String nickName;
	private String contact;
	private int visitCount;

	private List images;
	private List tags;

	public long getUid() {
		return uid;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setImages(List images) {
		this.images = images;
	}

	public long getShareId() {
		return shareId;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setShareId(long shareId) {
		this.shareId = shareId;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setTags(List tags) {
		this.tags = tags;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getSortOrder() {
		return sortOrder;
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

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setVisitCount(int visitCount) {
		this.visitCount = visitCount;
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

	public int getVisitCount() {
		return visitCount;
	}

	public List getImages() {
		return images;
	}

	public List getTags() {
		return tags;
	}

}
