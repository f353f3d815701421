/*
 * Immutable pair of a thumbnail path and a full image path, each returned as stored.
 */
package com.mirodor.aimeishow.model;

public class SpliceItem {
	private final String thumbPath;
	private final String imagePath;

	public SpliceItem(String thumbPath, String imagePath) {
		this.thumbPath = thumbPath;
		this.imagePath = imagePath;
	}

	public String getThumbPath() {
		return thumbPath;
	}

	public String getImagePath() {
		return imagePath;
	}
}
