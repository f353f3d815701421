/*
 * Handles QQ login and sharing through the Tencent SDK and reports the login outcome to a
 * ShareCallback. login starts the SDK flow with this object as listener. The host activity must
 * forward onActivityResult so the SDK can deliver it. onComplete stores the open id, then either
 * fetches user info through QqUserInfoListener or reports success right away. Every report goes
 * through notifyResult, tagged with shareType 2.
 */
package com.mirodor.aimeishow.share.qq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mirodor.aimeishow.callback.ShareCallback;
import com.mirodor.aimeishow.oauth.tencent.TencentUserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

public class QqLogin implements IUiListener {
	/** 回调中标识 QQ 的类型值 */
	final int shareType = 2;

	final Activity activity;
	final ShareCallback callback;
	final Tencent tencent;

	/** 为 true 时授权成功后再获取用户信息 */
	boolean withUserInfo;
	/**
	 * Set from the login response in onComplete; notifyResult passes it only on success.
	 */
	String openId;
	TencentUserInfo userInfo;

	public QqLogin(Activity activity, ShareCallback callback) {
		this.activity = activity;
		this.callback = callback;
		tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
	}

	public void login() {
		login(false);
	}

	/**
	 * The flag is read later in onComplete, so it must be set before the SDK call that leads
	 * there.
	 */
	public void login(boolean withUserInfo) {
		this.withUserInfo = withUserInfo;
		tencent.login(activity, "get_user_info,add_share", this);
	}

	/**
	 * The host activity must call this from its own onActivityResult, or the login result never
	 * reaches onComplete.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		tencent.onActivityResult(requestCode, resultCode, data);
	}

	/** 分享文字，imagePath 不为 null 时附带本地图片 */
	public void shareImage(String text, String imagePath) {
		Bundle params = new Bundle();
		params.putString("summary", text);
		// When imagePath is null, the key is still put with a null value.
		params.putString("imageLocalUrl", imagePath);
		tencent.shareToQQ(activity, params, new QqShareListener());
	}

	public TencentUserInfo getUserInfo() {
		return userInfo;
	}

	@Override
	public void onComplete(Object response) {
		// optString yields an empty string when the response has no "openid" key, so a success can
		// still report an empty open id.
		openId = ((JSONObject) response).optString("openid");
		if (withUserInfo)
			tencent.getUserInfo(new QqUserInfoListener(this));
		else
			notifyResult(true);
	}

	@Override
	public void onCancel() {
		notifyResult(false);
	}

	final void notifyResult(boolean succeed) {
		// A null callback is allowed and just drops the result; a failure reports null instead of
		// the open id.
		if (callback != null)
			callback.onResult(shareType, succeed, succeed ? openId : null);
	}
}
