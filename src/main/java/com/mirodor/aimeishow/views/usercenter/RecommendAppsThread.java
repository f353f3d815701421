/*
 * Refills the screen's loadedApps list from the server in the background, closes the loading
 * indicator, and on success sends message 1 to the screen's handler.
 */
package com.mirodor.aimeishow.views.usercenter;

import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.utils.UiMessageHandler;

/**
 * 获取推荐应用线程
 */
class RecommendAppsThread extends Thread {
	final AcRecommendApps apps;

	RecommendAppsThread(AcRecommendApps apps) {
		this.apps = apps;
	}

	@Override
	public void run() {
		// The list is emptied first so old entries do not mix with the new response.
		apps.loadedApps.clear();
		ApiResult result = AimeiApi.getInstance().getEditSoft(apps.loadedApps);
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.isSuccess(result)) {
			apps.handler.sendEmptyMessage(1);
		}
	}
}
