// Stand-in for the Baidu map SDK's MKSearch (no Baidu search service here): a nearby search answers, on the main
// thread, with the places in MKSearch.places (none unless a test adds some) that lie within the radius.
package com.baidu.mapapi.search;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MKSearch {
	public static final List<MKPoiInfo> places = new ArrayList<MKPoiInfo>();
	private static int pageCapacity = 10;
	private MKSearchListener listener;

	public void init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
	}

	public static void setPoiPageCapacity(int capacity) {
		pageCapacity = capacity;
	}

	public void poiSearchNearBy(String key, GeoPoint center, int radius) {
		List<MKPoiInfo> found = new ArrayList<MKPoiInfo>();
		float[] distance = new float[1];
		for (MKPoiInfo poi : places) {
			Location.distanceBetween(center.getLatitudeE6() / 1e6, center.getLongitudeE6() / 1e6,
					poi.pt.getLatitudeE6() / 1e6, poi.pt.getLongitudeE6() / 1e6, distance);
			if (distance[0] <= radius)
				found.add(poi);
		}
		MKPoiResult result = found.isEmpty() ? null : new MKPoiResult(found, pageCapacity);
		MKSearchListener target = listener;
		// error 100: the SDK's "no result found"
		new Handler(Looper.getMainLooper()).post(() -> target.onGetPoiResult(result, 0, result == null ? 100 : 0));
	}
}
