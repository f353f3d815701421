/*
 * Deletes the store picture at position on the server, using its created-at value as its
 * identifier, and on success sends MSG_DELETED.
 */
package com.mirodor.aimeishow.views.usercenter;

import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.utils.UiMessageHandler;

/**
 * 删除橱窗照片线程
 */
class StoreDeleteItemThread extends Thread {
	final US_Store_Corner storeCorner;
	private final int position;

	StoreDeleteItemThread(US_Store_Corner this_, int position) {
		storeCorner = this_;
		this.position = position;
	}

	@Override
	public void run() {
		// The position is stored on the screen first because the handler removes the picture at
		// delPosition and the message carries no position.
		storeCorner.delPosition = position;
		ApiResult result = AimeiApi.getInstance().deleteViewPic(
				storeCorner.pictures.get(position).getCreatedAt());
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.isSuccess(result)) {
			UiMessageHandler.showLoadingText("删除成功!");
			storeCorner.uiHandler.sendEmptyMessage(US_Store_Corner.MSG_DELETED);
		}
	}
}
