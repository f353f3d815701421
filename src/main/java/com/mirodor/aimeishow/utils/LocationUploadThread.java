/*
 * Sends LocationHelper's longitude and latitude to the server through AimeiApi on its own thread.
 * The values are read when run executes, so a newer fix that arrives first is what gets sent.
 */
package com.mirodor.aimeishow.utils;

import com.mirodor.aimeishow.api.AimeiApi;

class LocationUploadThread extends Thread {
    final LocationHelper owner;

    LocationUploadThread(LocationHelper helper) {
        owner = helper;
    }

    @Override
    public void run() {
        AimeiApi.getInstance().setUserLocation(owner.locationData.longitude, owner.locationData.latitude);
    }

}
