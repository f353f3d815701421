/*
 * Takes each location fix and copies it into the user location and the overlay data. It then
 * redraws the map, centres on the point and starts a nearby search. A null fix is ignored, and POI
 * callbacks do nothing.
 */
package com.mirodor.aimeishow.views;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

class MapLocationListener implements BDLocationListener {
	final ShowMap map;
	
	MapLocationListener(ShowMap map) {
		this.map = map;
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			map.userLocation.setLocation(location.getLongitude(), location.getLatitude());
			map.locationData.longitude = map.userLocation.longitude;
			map.locationData.latitude = map.userLocation.latitude;
			map.locationOverlay.setData(map.locationData);
			map.mapView.refresh();
			// GeoPoint takes integer microdegrees, so degrees are scaled by 1e6 and truncated; for
			// example, latitude 31.2304 becomes 31230400.
			map.mapController.animateTo(new GeoPoint((int)(map.locationData.latitude*1e6), 
					(int)(map.locationData.longitude*1e6)));
			map.searchNearby();
			System.out.println("nimei>>loc:"+map.userLocation.longitude+","+map.userLocation.latitude);
		}
	}

	@Override
	public void onReceivePoi(BDLocation location) {
		
	}
}
