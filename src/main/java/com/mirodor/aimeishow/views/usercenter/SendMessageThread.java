/*
 * Sends the input box text to targetUid off the calling thread. On success it shows a success text
 * and posts MESSAGE_SEND_MSG, whose handler reads the same input text to build the local bubble
 * and only then clears the box. On failure the text stays in place.
 */
package com.mirodor.aimeishow.views.usercenter;

import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class SendMessageThread extends Thread {
    final static int MESSAGE_SEND_MSG = 1;

    final MsgItemList list;

    SendMessageThread(MsgItemList list) {
        this.list = list;
    }

    @Override
    public void run() {
        ApiResult result = AimeiApi.getInstance().sendMessage(list.targetUid, list.contentEdit.getText().toString());
        UiMessageHandler.dismissLoading();
        if (ResponseChecker.isSuccess(result)) {
            UiMessageHandler.showLoadingText("发送成功!");
            list.handler.sendEmptyMessage(MESSAGE_SEND_MSG);
        }
    }
}
