// Stand-in for the Sina Weibo SDK 2.x SsoHandler (no Weibo client to sign in with here): sign-in completes on the main
// thread with system properties weibo.uid and weibo.token (weibo.expires_in seconds, default 86400), or is cancelled when unset.
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;

public class SsoHandler {
	public SsoHandler(Activity activity, Weibo weibo) {
	}

	public void authorize(WeiboAuthListener listener) {
		String uid = System.getProperty("weibo.uid");
		String token = System.getProperty("weibo.token");
		Bundle values = new Bundle();
		values.putString("uid", uid);
		values.putString("access_token", token);
		values.putString("expires_in", System.getProperty("weibo.expires_in", "86400"));
		new Handler(Looper.getMainLooper()).post(() -> {
			if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token))
				listener.onCancel();
			else
				listener.onComplete(values);
		});
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
