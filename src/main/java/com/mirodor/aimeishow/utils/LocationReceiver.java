/*
 * Receives fixes from the location client and writes them into LocationHelper's package-private
 * state, triggering the upload and the one-shot result callback.
 */
package com.mirodor.aimeishow.utils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.mirodor.aimeishow.data.UserSession;

class LocationReceiver implements BDLocationListener {
    final LocationHelper owner;

    LocationReceiver(LocationHelper helper) {
        owner = helper;
    }

    @Override
    public void onReceivePoi(BDLocation poiLocation) {

    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            // Exact double comparison: only a fix at the same latitude and longitude counts as
            // unchanged, and that skips both the update and the upload.
            boolean isNotChanged = location.getLongitude() == owner.locationData.longitude
                    && location.getLatitude() == owner.locationData.latitude;

            if (!isNotChanged) {
                owner.locationData.latitude = location.getLatitude();
                owner.locationData.longitude = location.getLongitude();
                owner.locationData.direction = 2.0f;
                owner.locationData.accuracy = location.getRadius();
                owner.locationData.direction = location.getDerect();
            }

            if (UserSession.getInstance().isLoggedIn() && !isNotChanged)
                owner.uploadLocation();

            // The listener is called once and cleared. The client is stopped again if
            // requestLocation had to start it.
            if (owner.resultListener != null) {
                owner.resultListener.onLocated(location);
                owner.resultListener = null;

                if (!owner.locationStarted) {
                    owner.locationClient.stop();
                }
            }

            // Updated on every non-null fix, even when the position didn't change.
            owner.province = location.getProvince();
            owner.city = location.getCity();
        }

    }

}
