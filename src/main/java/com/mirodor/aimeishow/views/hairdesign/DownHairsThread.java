/*
 * Asks the server for hair data for the owner's package on a worker thread, then reports the
 * result to the owner's handler as message 1 or 2.
 */
package com.mirodor.aimeishow.views.hairdesign;

import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.net.api.ServerApi;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class DownHairsThread extends Thread {
    final HDesign_Down_Hairs owner;

    DownHairsThread(HDesign_Down_Hairs owner) {
        this.owner = owner;
    }

    public void run() {
        ApiResult result = ServerApi.getInstance().getHairsoftInfo(owner.hairList, owner.packageId);
        // The loading indicator is dismissed whatever the result, before success is checked.
        UiMessageHandler.dismissLoading();

        if (ResponseChecker.isSuccess(result)) {
            // The adapter is not touched here; posting to the handler moves the refresh onto the
            // handler's thread.
            owner.handler.sendEmptyMessage(1);
        } else {
            owner.handler.sendEmptyMessage(2);
        }
    }
}
