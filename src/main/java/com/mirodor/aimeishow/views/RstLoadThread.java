/*
 * Loads one page of shares for the owner's keyword off the UI thread and then signals the owner's
 * handler.
 */
package com.mirodor.aimeishow.views;

import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.utils.UiMessageHandler;

/**
 * 加载结果
 * 
 */
class RstLoadThread extends Thread {
	final SearchHair_Rst owner;

	RstLoadThread(SearchHair_Rst owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		super.run();
		ApiResult result = AimeiApi.getInstance().searchShareTags(owner.keyword, owner.page, owner.results);
		UiMessageHandler.dismissLoading();
		// page only advances on success, so a failed page is requested again next time. The
		// message goes out either way, so the refresh indicator stops.
		if (ResponseChecker.isSuccess(result)) {
			owner.page++;
		}
		owner.handler.sendEmptyMessage(1);
	}
}
