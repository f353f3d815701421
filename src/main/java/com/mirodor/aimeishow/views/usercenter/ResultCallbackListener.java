/*
 * Receives a share-login result and, only on success, asks the settings screen to bind the
 * returned openId for that account type.
 */
package com.mirodor.aimeishow.views.usercenter;

import com.mirodor.aimeishow.callback.ShareCallback;

class ResultCallbackListener implements ShareCallback {
	final Settings settings;

	ResultCallbackListener(Settings this_) {
		settings = this_;
	}

	@Override
	public void onResult(int type, boolean success, String openId) {
		if (success) {
			settings.bindAccount(true, type, openId);
		}
	}
}
