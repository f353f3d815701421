/*
 * Fetches page 0 of the viewed user's shares into a new list on the user space, then on success
 * sends message 4 so the handler shows up to four thumbnails.
 */
package com.mirodor.aimeishow.views.usercenter;

import java.util.ArrayList;

import com.mirodor.aimeishow.model.Plan;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.utils.UiMessageHandler;

/**
 * 读取用户的产品
 */
class LoadUserProductsThread extends Thread {
	final UserSpace space;

	LoadUserProductsThread(UserSpace space) {
		this.space = space;
	}

	@Override
	public void run() {
		// Assigning a new list before the request drops entries from any earlier load.
		space.userShares = new ArrayList<Plan>();
		ApiResult result = AimeiApi.getInstance().getUserShares(space.userId, 0,
				space.userShares);
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.isSuccess(result)) {
			space.handler.sendEmptyMessage(4);
		}
	}
}
