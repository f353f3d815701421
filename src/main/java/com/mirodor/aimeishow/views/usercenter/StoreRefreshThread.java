/*
 * Fetches the store's pictures and location for uid into picturesData in the background; on
 * success it sends MSG_LOADED so the handler shows them. Nothing is sent on failure, so the grid
 * keeps its current content.
 */
package com.mirodor.aimeishow.views.usercenter;

import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.utils.UiMessageHandler;

/**
 * 橱窗刷新专用线程
 */
class StoreRefreshThread extends Thread {
	final US_Store_Corner storeCorner;

	StoreRefreshThread(US_Store_Corner this_) {
		storeCorner = this_;
	}

	@Override
	public void run() {
		ApiResult result = AimeiApi.getInstance().getViewPics(
				storeCorner.picturesData, storeCorner.uid);
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.isSuccess(result)) {
			storeCorner.uiHandler.sendEmptyMessage(US_Store_Corner.MSG_LOADED);
		}
	}
}
