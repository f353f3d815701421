// Stand-in for the Baidu map SDK's BMapManager (the SDK can't be had here): there is no engine to start or stop.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	public BMapManager(Context context) {
	}

	public void init(String key, MKGeneralListener listener) {
	}

	public void destroy() {
	}
}
