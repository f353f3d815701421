/*
 * Builds a TencentUserInfo from the JSON user-info response, stores it on the owning QqLogin, and
 * only then reports success to it. A cancel reports failure and leaves userInfo as it was.
 */
package com.mirodor.aimeishow.share.qq;

import com.mirodor.aimeishow.oauth.tencent.TencentUserInfo;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

class QqUserInfoListener implements IUiListener {
	final QqLogin owner;

	QqUserInfoListener(QqLogin login) {
		owner = login;
	}

	@Override
	public void onComplete(Object response) {
		JSONObject json = (JSONObject) response;
		owner.userInfo = new TencentUserInfo();
		owner.userInfo.nickName = json.optString("nickname");
		owner.userInfo.avatarUrl = json.optString("figureurl_qq_2");
		owner.notifyResult(true);
	}

	@Override
	public void onCancel() {
		owner.notifyResult(false);
	}
}
