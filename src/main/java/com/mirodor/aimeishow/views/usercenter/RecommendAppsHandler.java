/*
 * Handler for the recommended apps screen: message code 1 appends the activity's loadedApps to its
 * apps list and refreshes the adapter, and any other code is ignored.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.os.Handler;
import android.os.Message;

class RecommendAppsHandler extends Handler {

    final AcRecommendApps activity;

    RecommendAppsHandler(AcRecommendApps activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.apps.addAll(activity.loadedApps);
                activity.adapter.notifyDataSetChanged();
                break;
        }
    }
}
