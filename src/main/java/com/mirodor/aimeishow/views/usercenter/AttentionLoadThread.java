/*
 * Fetches one page of the logged-in user's follow list on a background thread, then sends message
 * 1 on success or 2 on failure to the owning list's handler.
 */
package com.mirodor.aimeishow.views.usercenter;

import java.util.ArrayList;

import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class AttentionLoadThread extends Thread {

	final AttentionList list;
	
	AttentionLoadThread(AttentionList list) {
		this.list = list;
	}
	
	@Override
	public void run() {
		// A new list is assigned before each request, so the API call gets a fresh collection
		// instead of the one holding the previous page.
		list.users = new ArrayList<>();

		ApiResult result = AimeiApi.getInstance().getFollowList(
				UserSession.getInstance().getLoginUser().getUid(),
				list.userType, list.page, list.users);
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.check(result)) {
			list.handler.sendEmptyMessage(1);
		} else {
			list.handler.sendEmptyMessage(2);
		}
	}

}
