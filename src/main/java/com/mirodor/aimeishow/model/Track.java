/*
 * Holds a longitude/latitude pair and a raw list; setItems stores the caller's list reference, so
 * later changes to that list show through getItems.
 */
package com.mirodor.aimeishow.model;

import java.util.List;

public class Track {
	private double longitude;
	private double latitude;
	private List items;

	public List getItems() {
		return items;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLongitude() {
		return longitude;
	}

}
