/*
 * Handles the user-info response requested by WeiboShare.fetchUserInfo. It closes the loading
 * indicator started there, fills the owner's userInfo, and reports the outcome through
 * notifyResult on the UI thread.
 */
package com.mirodor.aimeishow.share.weibo;

import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONObject;

class UserInfoListener implements RequestListener{
	final WeiboShare owner;
	UserInfoListener(WeiboShare share){
		owner = share;
	}
	@Override
	public void onComplete(String response) {
		UiMessageHandler.dismissLoading();
		try {
			JSONObject json=new JSONObject(response);
			// Replaced before parsing, so a missing field leaves a new, partly filled object.
			owner.userInfo = new UserInfo();
			owner.userInfo.screenName=json.getString("screen_name");
			owner.userInfo.avatarUrl=json.getString("avatar_large");
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Success is reported even when the JSON could not be parsed.
		owner.notifyResult(true);
		
	}

	@Override
	public void onComplete4binary(ByteArrayOutputStream stream) {
		
	}

	@Override
	public void onError(WeiboException e) {
		UiMessageHandler.dismissLoading();
		owner.notifyResult(false);
	}

	@Override
	public void onIOException(IOException e) {
		UiMessageHandler.dismissLoading();
		owner.notifyResult(false);
	}
	
}
