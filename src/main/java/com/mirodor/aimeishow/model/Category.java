package com.mirodor.aimeishow.model;

public class Category {
	private long categoryId;
	private String categoryName;

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryId(long categoryId) {
		this.categoryId = categoryId;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
}
