// Stand-in for the Tencent QQ Open SDK's Tencent (no QQ client to sign in with here): sign-in completes on the main thread
// with system property qq.openid (user info: qq.nickname, qq.avatar), or is cancelled when unset; a share completes likewise.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void login(Activity activity, String scope, IUiListener listener) {
		reply(listener, "openid", System.getProperty("qq.openid"));
	}

	public void getUserInfo(IUiListener listener) {
		reply(listener, "nickname", System.getProperty("qq.nickname", ""), "figureurl_qq_2", System.getProperty("qq.avatar", ""));
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		reply(listener, "ret", "0");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private static void reply(IUiListener listener, String... pairs) {
		boolean signedIn = !TextUtils.isEmpty(System.getProperty("qq.openid"));
		JSONObject json = new JSONObject();
		try {
			for (int i = 0; i < pairs.length; i += 2)
				json.put(pairs[i], pairs[i + 1]);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		new Handler(Looper.getMainLooper()).post(() -> {
			if (signedIn)
				listener.onComplete(json);
			else
				listener.onCancel();
		});
	}
}
