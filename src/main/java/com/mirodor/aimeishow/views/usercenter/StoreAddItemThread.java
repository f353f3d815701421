/*
 * Uploads the image at path as a new store picture in the background; on success it shows a toast
 * and sends MSG_ADDED so the handler puts the picture first in the grid.
 */
package com.mirodor.aimeishow.views.usercenter;

import com.mirodor.aimeishow.model.Message2;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.utils.UiMessageHandler;

/**
 * 添加橱窗
 */
class StoreAddItemThread extends Thread {
	final US_Store_Corner storeCorner;
	private final String path;

	StoreAddItemThread(US_Store_Corner this_, String path) {
		storeCorner = this_;
		this.path = path;
	}

	@Override
	public void run() {
		Message2 message = new Message2();
		// The new Message2 is stored on storeCorner.picture as it is passed to the request, so the
		// handler can read the object the response filled.
		ApiResult result = AimeiApi.getInstance().setViewPic(path,
				storeCorner.picture = message);
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.isSuccess(result)) {
			UiMessageHandler.showLoadingText("添加成功!");
			storeCorner.uiHandler.sendEmptyMessage(US_Store_Corner.MSG_ADDED);
		}
	}
}
