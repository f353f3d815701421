/*
 * Fetches one page of messages with targetUid into a new chatItems list off the calling thread and
 * posts either MESSAGE_LOAD_DATA or MESSAGE_LOAD_ERROR. It leaves page alone. MsgItemListHandler
 * advances page only for a non-empty batch and sets chatItems to null in both cases.
 */
package com.mirodor.aimeishow.views.usercenter;

import java.util.ArrayList;

import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class LoadMessagesThread extends Thread {
    final static int MESSAGE_LOAD_DATA = 2;
    final static int MESSAGE_LOAD_ERROR = 3;

    final MsgItemList list;

    LoadMessagesThread(MsgItemList list) {
        this.list = list;
    }

    @Override
    public void run() {
        list.chatItems = new ArrayList<>();
        ApiResult result = AimeiApi.getInstance().getMessages(list.targetUid, list.page, list.chatItems);
        UiMessageHandler.dismissLoading();
        if (ResponseChecker.isSuccess(result)) {
            list.handler.sendEmptyMessage(MESSAGE_LOAD_DATA);
        } else {
            list.handler.sendEmptyMessage(MESSAGE_LOAD_ERROR);
        }
    }
}
