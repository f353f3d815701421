package com.mirodor.aimeishow.model;

import java.util.List;

public class Plan {
	private String title;
	private int sortOrder;
	private int level;
	private int gid = 7;
	private long uid;
	private long shareId;
	private int duration;
	private int rating;

	private String pictureUrl;
	private int quantity;
	private String thumbUrl;
	private String videoUrl;
	private String remark;
	private String shareUrl;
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

	public void setTitle(String title) {
		this.title = title;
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

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public void setTags(List tags) {
		this.tags = tags;
	}

	public String getTitle() {
		return title;
	}

	public void setThumbUrl(String thumbUrl) {
		this.thumbUrl = thumbUrl;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getQuantity() {
		return quantity;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setGid(int gid) {
		this.gid = gid;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setVisitCount(int visitCount) {
		this.visitCount = visitCount;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public int getDuration() {
		return duration;
	}

	public int getRating() {
		return rating;
	}

	public String getRemark() {
		return remark;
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
