/*
 * Fetches one page of the logged-in user's shares into a new spaceList off the calling thread,
 * then posts MESSAGE_LOAD_ITEMS or MESSAGE_LOAD_ERROR to MySpace's handler. The handler appends
 * the batch to dataList and advances page only for a non-empty batch. In both cases it then clears
 * spaceList and ends the pull refresh.
 */
package com.mirodor.aimeishow.views.usercenter;

import java.util.ArrayList;

import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class LoadSpaceThread extends Thread {
    final static int MESSAGE_LOAD_AVATARS = 1;
    final static int MESSAGE_LOAD_ITEMS = 3;
    final static int MESSAGE_LOAD_ERROR = 4;

    final MySpace space;

    LoadSpaceThread(MySpace space) {
        this.space = space;
    }

    @Override
    public void run() {
        space.spaceList = new ArrayList<>();
        ApiResult result = AimeiApi.getInstance().getUserShares(UserSession.getInstance().getLoginUser().getUid(), space.page, space.spaceList);
        UiMessageHandler.dismissLoading();
        if (ResponseChecker.isSuccess(result)) {
            space.handler.sendEmptyMessage(MESSAGE_LOAD_ITEMS);
        } else {
            space.handler.sendEmptyMessage(MESSAGE_LOAD_ERROR);
        }
    }
}
