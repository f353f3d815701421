/*
 * Map manager callbacks for permission and network state; both ignore the key and only print a
 * fixed line to standard output.
 */
package com.mirodor.aimeishow.utils;

import com.baidu.mapapi.MKGeneralListener;

class MapEventListener implements MKGeneralListener {
    final LocationHelper owner;

    MapEventListener(LocationHelper helper) {
        owner = helper;
    }

    @Override
    public void onGetPermissionState(int key) {
        System.out.println("---k");
    }

    @Override
    public void onGetNetworkState(int key) {
        System.out.println("---k");
    }

}
