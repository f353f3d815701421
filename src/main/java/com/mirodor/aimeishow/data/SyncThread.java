package com.mirodor.aimeishow.data;

import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.net.api.ApiClient;

class SyncThread extends Thread {
	final UserSession session;

	SyncThread(UserSession session) {
		this.session = session;
	}

	@Override
	public void run() {
		ApiResult result = ApiClient.getInstance().getUserInfo();
		if (ResponseChecker.isSuccess(result)) {
			session.profileSynced = true;
		}
	}
}
