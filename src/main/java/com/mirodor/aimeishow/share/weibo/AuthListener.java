/*
 * Receives the outcome of the SSO authorization started by WeiboShare.login and writes the token
 * and uid back into the owner. Cancel, dialog errors and SDK exceptions report failure with a null
 * uid, but only when a callback exists. On success the token is built and then either user info is
 * fetched or success is reported directly.
 */
package com.mirodor.aimeishow.share.weibo;

import android.os.Bundle;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

class AuthListener implements WeiboAuthListener{
	final WeiboShare owner;
	AuthListener(WeiboShare share){
		owner = share;
	}
	@Override
	public void onCancel() {
		if(owner.callback != null)
	    	
	    	owner.callback.onResult(owner.shareType, false, null);
	}
	
	@Override
	public void onComplete(Bundle values) {
		// SSO授权回调
     // 获取 Token，UID，有回调时保存在 SharedPreferences 中
	    String token = values.getString("access_token");
	    String expires_in = values.getString("expires_in");
	    owner.uid=values.getString("uid");
	    // expires_in is passed to the token as the string received.
	    owner.accessToken = new Oauth2AccessToken(token, expires_in);
	    if(owner.callback!=null){
	    	// The token and uid are persisted only when a callback exists.
	    	WeiboTokenStore.saveToken(owner.activity,owner.accessToken, owner.uid);
	   }
	    owner.uid=values.getString("uid");
		// Without a callback, user info is still fetched, and notifyResult later skips the null
		// callback.
		if(owner.withUserInfo || owner.callback == null){
			owner.fetchUserInfo();
		}else{
			owner.callback.onResult(owner.shareType, true, owner.uid);
		} 
	}
	
	@Override
	public void onError(WeiboDialogError error) {
		if(owner.callback != null)
		   	owner.callback.onResult(owner.shareType, false, null);
	}
	
	@Override
	public void onWeiboException(WeiboException e) {
		if(owner.callback != null)
	    	owner.callback.onResult(owner.shareType, false, null);
	}
	
}
