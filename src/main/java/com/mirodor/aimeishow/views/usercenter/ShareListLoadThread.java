/*
 * Loads the share page at pageNumber for userId into a new pendingItems list, then sends
 * MSG_LOADED or MSG_LOAD_FAILED to the list's handler, which merges the page or only ends the
 * refresh.
 */
package com.mirodor.aimeishow.views.usercenter;

import java.util.ArrayList;

import com.mirodor.aimeishow.model.Plan;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.utils.UiMessageHandler;

/**
 * 分享列表加载线程
 */
class ShareListLoadThread extends Thread {
	final UserShareList shareList;

	ShareListLoadThread(UserShareList list) {
		shareList = list;
	}

	@Override
	public void run() {
		// pendingItems is set before the request because the handler later reads the page from
		// this field, not from the message.
		shareList.pendingItems = new ArrayList<Plan>();
		ApiResult result = AimeiApi.getInstance().getUserShares(
				shareList.userId, shareList.pageNumber,
				shareList.pendingItems);
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.isSuccess(result)) {
			shareList.uiHandler.sendEmptyMessage(UserShareList.MSG_LOADED);
		} else {
			shareList.uiHandler.sendEmptyMessage(UserShareList.MSG_LOAD_FAILED);
		}
	}
}
