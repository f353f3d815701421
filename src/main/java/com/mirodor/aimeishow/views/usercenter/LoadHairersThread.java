/*
 * Loads the logged-in salon's stylists into a fresh pendingItems list off the calling thread. On
 * success, SalonHandler appends that list to salonItems and sets it to null, so rows appear only
 * once the handler runs. A failed call posts nothing.
 */
package com.mirodor.aimeishow.views.usercenter;

import java.util.ArrayList;

import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class LoadHairersThread extends Thread {
    final static int MESSAGE_LOAD_HAIRERS = 1;

    final MySpace_Salon salon;

    LoadHairersThread(MySpace_Salon salon) {
        this.salon = salon;
    }

    @Override
    public void run() {
        long userId = UserSession.getInstance().getLoginUser().getUid();
        this.salon.pendingItems = new ArrayList<>();
        ApiResult result = AimeiApi.getInstance().getHairstylists(userId, this.salon.pendingItems);
        UiMessageHandler.dismissLoading();
        if (ResponseChecker.isSuccess(result)) {
            this.salon.handler.sendEmptyMessage(MESSAGE_LOAD_HAIRERS);
        }
    }
}
