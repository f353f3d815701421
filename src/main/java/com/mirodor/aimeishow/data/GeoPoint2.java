/*
 * Mutable longitude/latitude pair with public fields; the constructor and setLocation both take
 * longitude first.
 */
package com.mirodor.aimeishow.data;

public class GeoPoint2 {
	public GeoPoint2() {
	}

	public GeoPoint2(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public double longitude;
	public double latitude;

	public void setLocation(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}
}
