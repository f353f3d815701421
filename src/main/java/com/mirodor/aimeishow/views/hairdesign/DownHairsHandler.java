/*
 * Runs on the thread that created it and refreshes the owner's adapter when message 1 arrives.
 */
package com.mirodor.aimeishow.views.hairdesign;

import android.os.Handler;
import android.os.Message;

class DownHairsHandler extends Handler {
    final HDesign_Down_Hairs owner;

    DownHairsHandler(HDesign_Down_Hairs owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // Message 1 comes from DownHairsThread on success. Any other code, such as its 2, falls
        // through and does nothing.
        case 1:
            owner.adapter.notifyDataSetChanged();
            break;
        }
    }
}
