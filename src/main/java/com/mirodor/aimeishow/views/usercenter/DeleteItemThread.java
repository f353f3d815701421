/*
 * Deletes one share by id off the calling thread and posts MESSAGE_DELETE_ITEM to MySpace's
 * handler only on success, which then drops the row at delPosition. The id is passed in, but the
 * row to remove comes from delPosition, so the two must refer to the same item.
 */
package com.mirodor.aimeishow.views.usercenter;

import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class DeleteItemThread extends Thread {
    final static int MESSAGE_DELETE_ITEM = 2;

    final MySpace space;
    private final long id;

    DeleteItemThread(MySpace space, long id) {
        this.space = space;
        this.id = id;
    }

    @Override
    public void run() {
        ApiResult result = AimeiApi.getInstance().deleteShare(id);
        UiMessageHandler.dismissLoading();
        if (ResponseChecker.isSuccess(result)) {
            this.space.handler.sendEmptyMessage(MESSAGE_DELETE_ITEM);
        }
    }
}
