// Stand-in for the Baidu Location SDK's BDLocation (the SDK can't be had here): a place from LocationClient.
package com.baidu.location;

public class BDLocation {
	private final double latitude, longitude;
	private final String province, city;

	BDLocation(double latitude, double longitude, String province, String city) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.province = province;
		this.city = city;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy in metres; the stand-in's place carries none. */
	public float getRadius() {
		return 0;
	}

	/** Heading in degrees; the stand-in's place carries none. */
	public float getDerect() {
		return 0;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}
}
