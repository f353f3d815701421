/*
 * Requests version info into the owner's versionInfo on a background thread. msgShowUpdateDialog
 * is posted only when ResponseChecker accepts the response; the handler then checks the update
 * flag before showing anything.
 */
package com.mirodor.aimeishow.utils;

import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.net.ResponseChecker;

class UpdateCheckThread extends Thread {
    final AppUpdater owner;

    UpdateCheckThread(AppUpdater helper) {
        owner = helper;
    }

    @Override
    public void run() {
        if (ResponseChecker.check(
                AimeiApi.getInstance().getSoftVersion(owner.versionInfo))) {
            owner.handler.sendEmptyMessage(AppUpdater.msgShowUpdateDialog);
        }
    }

}
