/*
 * Fetches one page of the logged-in user's favourite shares off the calling thread and lets the
 * API fill the collection's list in place. On success it advances page and posts a redraw. On
 * failure it posts MESSAGE_LOAD_ERROR so the handler still ends the refresh.
 */
package com.mirodor.aimeishow.views.usercenter;

import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class LoadCollectionThread extends Thread {
    final static int MESSAGE_LOAD_COLLECTIONS = 1;
    final static int MESSAGE_LOAD_ERROR = 2;

    final MyCollection collection;

    LoadCollectionThread(MyCollection collection) {
        this.collection = collection;
    }

    @Override
    public void run() {
        // Thread.run does nothing here, since no Runnable was given to the constructor.
        super.run();
        ApiResult result = AimeiApi.getInstance().getFavShares(UserSession.getInstance().getLoginUser().getUid(), this.collection.page, this.collection.collections);
        UiMessageHandler.dismissLoading();
        if (ResponseChecker.isSuccess(result)) {
            // page is changed on this thread, before the handler runs, so the next load asks for
            // the following page.
            this.collection.page++;
            this.collection.handler.sendEmptyMessage(MESSAGE_LOAD_COLLECTIONS);
            return;
        }
        this.collection.handler.sendEmptyMessage(MESSAGE_LOAD_ERROR);
    }
}
