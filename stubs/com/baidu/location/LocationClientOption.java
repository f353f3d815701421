// Stand-in for the Baidu Location SDK's LocationClientOption (the SDK can't be had here);
// the options tune a real fix, so the stand-in LocationClient has no use for them.
package com.baidu.location;

public class LocationClientOption {
	public static final int GpsFirst = 1;

	public void setOpenGps(boolean open) {
	}

	public void setCoorType(String type) {
	}

	public void setScanSpan(int millis) {
	}

	public void setAddrType(String type) {
	}

	public void setPoiExtraInfo(boolean extra) {
	}

	public void setProdName(String name) {
	}

	public void disableCache(boolean disable) {
	}

	public void setPoiNumber(int number) {
	}

	public void setPriority(int priority) {
	}
}
