/*
 * Fetches the hairstylists of the viewed salon into a new salonHairers list, then on success sends
 * message 3 so the handler shows up to four avatars and the total count.
 */
package com.mirodor.aimeishow.views.usercenter;

import java.util.ArrayList;

import com.mirodor.aimeishow.model.Badge;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.utils.UiMessageHandler;

/**
 * 加载店内发型师
 */
class LoadUserSharesThread extends Thread {
	final UserSpace space;

	LoadUserSharesThread(UserSpace space) {
		this.space = space;
	}

	@Override
	public void run() {
		// Replacing the list, instead of clearing it, drops results from any earlier load.
		space.salonHairers = new ArrayList<Badge>();
		ApiResult result = AimeiApi.getInstance()
				.getHairstylists(space.userId, space.salonHairers);
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.isSuccess(result)) {
			space.handler.sendEmptyMessage(3);
		}
	}
}
