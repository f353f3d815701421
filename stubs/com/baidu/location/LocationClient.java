// Stand-in for the Baidu Location SDK's LocationClient (no Baidu location service here): while started, it reports the
// place in system property aimeishow.location ("lat,lng,province,city", default 北京) to its listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		if (!started) {
			started = true;
			requestLocation();
		}
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/**
	 * Reports once per call; the SDK keeps reporting at the option's scan span.
	 */
	public void requestLocation() {
		handler.post(() -> {
			if (!started)
				return;
			String[] place = System.getProperty("aimeishow.location", "39.915,116.404,北京市,北京市").split(",");
			BDLocation location = new BDLocation(Double.parseDouble(place[0]), Double.parseDouble(place[1]), place[2], place[3]);
			for (BDLocationListener listener : listeners)
				listener.onReceiveLocation(location);
		});
	}
}
