// Stand-in for the Baidu map SDK's MKPoiResult (the SDK can't be had here): the first page of the places found.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKPoiResult {
	private final ArrayList<MKPoiInfo> page;
	private final int total;

	MKPoiResult(List<MKPoiInfo> found, int pageCapacity) {
		page = new ArrayList<MKPoiInfo>(found.subList(0, Math.min(pageCapacity, found.size())));
		total = found.size();
	}

	public ArrayList<MKPoiInfo> getAllPoi() {
		return page;
	}

	public int getNumPois() {
		return total;
	}
}
