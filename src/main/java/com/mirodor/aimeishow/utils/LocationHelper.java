/*
 * Singleton around the location client and map manager. init must run once before requestLocation,
 * startLocation or stopLocation, because they use locationClient. Fixes arrive at
 * LocationReceiver, which updates locationData, province and city, uploads changed positions
 * through LocationUploadThread when a user is logged in, and hands one fix to a waiting
 * resultListener.
 */
package com.mirodor.aimeishow.utils;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.core.MyApplication;

public class LocationHelper {
    private static LocationHelper instance = null;

    public BMapManager mapManager;
    /**
     * Last known position; LocationReceiver compares each new fix against it to decide whether the
     * position changed.
     */
    LocationData locationData = new LocationData();
    LocationClient locationClient;
    LocationResultListener resultListener;
    String province, city;

    /**
     * Whether the client was already running when requestLocation was last called;
     * LocationReceiver stops the client after the one-shot result if it wasn't.
     */
    boolean locationStarted = false;
    private BDLocationListener locationListener = new LocationReceiver(this);

    private LocationHelper() {

    }

    public static LocationHelper getInstance() {
        if (instance == null)
            instance = new LocationHelper();

        return instance;
    }

    /**
     * LocationReceiver checks login too, and this check repeats it before the thread is created.
     */
    final void uploadLocation() {
        if (UserSession.getInstance().isLoggedIn())
            new LocationUploadThread(this).start();
    }

    public void init() {
        locationClient = new LocationClient(MyApplication.getInstance());
        locationClient.registerLocationListener(locationListener);
        LocationClientOption clientOpt = new LocationClientOption();
        clientOpt.setOpenGps(true);
        clientOpt.setCoorType("bd09ll");
        // 3,000,000 ms, which is 50 minutes between periodic fixes.
        clientOpt.setScanSpan(3000000);
        clientOpt.setAddrType("all");
        clientOpt.setPoiExtraInfo(true);
        clientOpt.setProdName("通过GPS定位我当前的位置");
        clientOpt.disableCache(true);
        clientOpt.setPoiNumber(3);
        clientOpt.setPriority(LocationClientOption.GpsFirst);
        locationClient.setLocOption(clientOpt);
        mapManager = new BMapManager(MyApplication.getInstance());
        mapManager.init("YOUR_BAIDU_MAP_KEY", new MapEventListener(this));

        // The client is started here, so later requestLocation calls find it running unless
        // stopLocation was called.
        startLocation();
    }

    /**
     * Only one listener waits at a time; a second call before a fix arrives replaces the first.
     * The started state is recorded before starting the client so the receiver knows whether to
     * stop it again.
     */
    public void requestLocation(LocationResultListener listener) {
        resultListener = listener;
        locationStarted = locationClient.isStarted();

        if (!locationStarted) {
            locationClient.start();
        }

        locationClient.requestLocation();
    }

    public void startLocation() {
        locationClient.start();
    }

    public void stopLocation() {
        locationClient.stop();
        // Zeroing the stored position makes the next fix count as changed, so it is stored and
        // uploaded.
        locationData.longitude = 0;
        locationData.latitude = 0;
    }

    public void destroyMap() {
        // The null check makes a second call do nothing.
        if (mapManager != null) {
            mapManager.destroy();
            mapManager = null;
        }
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

}
