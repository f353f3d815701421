package com.mirodor.aimeishow.model;

public class Badge {
	private String name, imageUrl;
	private long timestamp;
	private int count, status;

	public long getTimestamp() {
		return timestamp;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getCount() {
		return count;
	}

	public int getStatus() {
		return status;
	}

}
