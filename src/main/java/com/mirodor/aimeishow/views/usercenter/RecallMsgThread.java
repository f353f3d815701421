/*
 * Background thread that asks the message-center API to delete an entry for a user and target,
 * then on success posts MSG_NOTIFY_DELETED to the activity's handler with the row position in
 * arg1.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.os.Message;

import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class RecallMsgThread extends Thread {

    final MsgActivity activity;

    private final long userId;

    private final long targetId;

    private final int position;

    RecallMsgThread(MsgActivity activity, long userId, long targetId,
                    int position) {
        this.activity = activity;
        this.userId = userId;
        this.targetId = targetId;
        this.position = position;
    }

    @Override
    public void run() {
        ApiResult result = AimeiApi.getInstance().deleteMessageCenter(userId,
                targetId);
        // Loading is dismissed before the result check; a failed call posts nothing, so the row
        // stays in place.
        UiMessageHandler.dismissLoading();
        if (ResponseChecker.isSuccess(result)) {
            Message msgbox = new Message();
            msgbox.what = MsgActivity.MSG_NOTIFY_DELETED;
            msgbox.arg1 = position;
            activity.handler.sendMessage(msgbox);
        }
    }
}
