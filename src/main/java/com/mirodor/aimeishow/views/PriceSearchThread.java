/*
 * Runs one shop search by price level and type off the UI thread, using the owner's page and user
 * location. It then posts 1 to the owner's handler on success or 2 on failure.
 */
package com.mirodor.aimeishow.views;

import java.util.ArrayList;

import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.model.ShopDetail;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class PriceSearchThread extends Thread {
	final SearchPrice_Rst owner;

	PriceSearchThread(SearchPrice_Rst owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		// 0 is sent as the user id when nobody is logged in.
		long userId = 0;
		if (UserSession.getInstance().isLoggedIn()) {
			userId = UserSession.getInstance().getLoginUser().getUid();
		}
		// A new list on each run, so the handler sees only this page's results.
		owner.results = new ArrayList<ShopDetail>();
		ApiResult result = AimeiApi.getInstance().searchUsersByClass(owner.results, owner.level,
				owner.type, owner.page, userId, owner.userLocation.longitude, owner.userLocation.latitude);
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.isSuccess(result)) {

			owner.handler.sendEmptyMessage(1);
		} else {
			owner.handler.sendEmptyMessage(2);
		}
	}
}
