/*
 * Callback for one requestLocation call; onLocated gets the fix, after which the listener is
 * dropped.
 */
package com.mirodor.aimeishow.utils;

import com.baidu.location.BDLocation;

public interface LocationResultListener {
    public abstract void onLocated(BDLocation baiduLocation);
}
