/*
 * Background loader for one page of the message screen, where the checked state of privateTab
 * picks the private list or the notification list. A fresh list is assigned to the activity before
 * the API call fills it, using activity.page. The handler then gets a loaded or a failed message
 * for that tab.
 */
package com.mirodor.aimeishow.views.usercenter;

import java.util.ArrayList;

import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class LoadMsgThread extends Thread {

    final MsgActivity activity;

    LoadMsgThread(MsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The tab is read once at the start, so switching tabs during the load still reports under
        // the tab that was checked here.
        if (activity.privateTab.isChecked()) {
            activity.privateList = new ArrayList<>();
            ApiResult result = AimeiApi.getInstance().getMsgList(
                    UserSession.getUserId(), activity.page, activity.privateList);
            UiMessageHandler.dismissLoading();
            if (ResponseChecker.isSuccess(result))
                activity.handler.sendEmptyMessage(MsgActivity.MSG_PRIVATE_LOADED);
            else
                activity.handler.sendEmptyMessage(MsgActivity.MSG_PRIVATE_LOAD_FAILED);
        } else {
            activity.notifyList = new ArrayList<>();
            ApiResult result = AimeiApi.getInstance().getMessageCenter(
                    activity.notifyList, activity.page);
            UiMessageHandler.dismissLoading();
            if (ResponseChecker.isSuccess(result))
                activity.handler.sendEmptyMessage(MsgActivity.MSG_NOTIFY_LOADED);
            else
                activity.handler.sendEmptyMessage(MsgActivity.MSG_NOTIFY_LOAD_FAILED);
        }
    }
}
