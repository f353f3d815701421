/*
 * Sends the image at imagePath to targetUid off the calling thread and posts MESSAGE_SEND_IMAGE
 * only on success. Handling that message adds a bubble for the path and then clears imagePath, so
 * imagePath must stay set until then.
 */
package com.mirodor.aimeishow.views.usercenter;

import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class SendImageThread extends Thread {
    final static int MESSAGE_SEND_IMAGE = 4;

    final MsgItemList list;

    SendImageThread(MsgItemList list) {
        this.list = list;
    }

    @Override
    public void run() {
        ApiResult result = AimeiApi.getInstance().sendMessagePics(list.targetUid, list.imagePath);
        UiMessageHandler.dismissLoading();
        if (ResponseChecker.isSuccess(result)) {
            list.handler.sendEmptyMessage(MESSAGE_SEND_IMAGE);
        }
    }
}
