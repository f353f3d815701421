/*
 * Holds one filter choice's image resource, name and selected flag; FilterAdapter reads the image
 * and the flag, and toggles the flag through setSelected.
 */
package com.mirodor.aimeishow.views;

class FilterItem {
	final PictureFilter filter;
	private int imageResId;
	private String name;
	private boolean selected;
	
    public FilterItem(PictureFilter filter, int imageResId, String name, boolean selected) {
    	this.filter = filter;
		this.imageResId = imageResId;
		this.name = name;
		this.selected = selected;
	}

	public int getImageResId() {
		return imageResId;
	}
	
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	
	public boolean isSelected() {
		return selected;
	}
}
