// Stand-in for the Baidu map SDK's MKPoiInfo (the SDK can't be had here): a named place.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKPoiInfo {
	public String name;
	public GeoPoint pt;
}
