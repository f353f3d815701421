/*
 * Fetches one page of the logged-in user's fans, of the kind given by fanList.type, into a new
 * loadedFans list, then sends 1 on success or 2 on failure to the fan list's handler, which merges
 * the page and advances the counter.
 */
package com.mirodor.aimeishow.views.usercenter;

import java.util.ArrayList;

import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class LoadFansThread extends Thread {

	final FanList fanList;
	
	LoadFansThread(FanList fanList) {
		this.fanList = fanList;
	}
	
	@Override
	public void run() {
		fanList.loadedFans = new ArrayList<>();

		ApiResult result = AimeiApi.getInstance().getFans(
				UserSession.getInstance().getLoginUser().getUid(),
				fanList.type, fanList.page, fanList.loadedFans);
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.check(result)) {
			fanList.handler.sendEmptyMessage(1);
		} else {
			fanList.handler.sendEmptyMessage(2);
		}

	}

}
