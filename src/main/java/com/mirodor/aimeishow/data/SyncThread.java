/*
 * Background thread that fetches the user's info once through the API. On success it sets the
 * session's profileSynced flag, so startSyncCheck starts no further sync. The returned data itself
 * is dropped.
 */
package com.mirodor.aimeishow.data;

import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;

class SyncThread extends Thread {
	final UserSession session;

	SyncThread(UserSession session) {
		this.session = session;
	}

	@Override
	public void run() {
		ApiResult result = AimeiApi.getInstance().getUserInfo();
		if (ResponseChecker.isSuccess(result)) {
			session.profileSynced = true;
		}
	}
}
