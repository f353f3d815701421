/*
 * Fetches one page of pictures for the selected keyword off the UI thread into the shared
 * pendingPictures list, then hands off to the owner's handler.
 */
package com.mirodor.aimeishow.views;

import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class HotMarkLoadThread extends Thread {
	final SearchHair_HotMark_1 owner;

	HotMarkLoadThread(SearchHair_HotMark_1 owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		super.run();

		// Cleared first so the handler appends only this page's batch.
		owner.pendingPictures.clear();
		ApiResult result = AimeiApi.getInstance().searchShareTags(
				owner.selectedKeyword, owner.page, owner.pendingPictures);
		UiMessageHandler.dismissLoading();
		// Only a successful call posts a message; the handler ignores what, so -1 serves.
		if (ResponseChecker.isSuccess(result)) {
			owner.handler.sendEmptyMessage(-1);
		}
	}
}
