// Stand-in for the Baidu map SDK's MyLocationOverlay (the SDK can't be had here): keeps the location it shows.
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {
	private LocationData data;

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
		this.data = data;
	}
}
