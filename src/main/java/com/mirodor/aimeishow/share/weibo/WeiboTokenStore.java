/*
 * Stores the token, expiry time and uid in one shared-preferences file. AuthListener writes it
 * through saveToken, and WeiboShare reads it through loadToken and getUid.
 */
package com.mirodor.aimeishow.share.weibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.Oauth2AccessToken;

public class WeiboTokenStore {
	/**
	    * 从 SharedPreferences 中读取 Token
	    * */
	   public static Oauth2AccessToken loadToken(Context context) {
	    // Missing keys give an empty token string and an expiry time of 0.
	    Oauth2AccessToken token = new Oauth2AccessToken();
	    SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", 
	      Context.MODE_APPEND);
	    token.setToken(pref.getString("token", ""));
	    token.setExpiresTime(pref.getLong("expiresTime", 0));
	    return token;
	   }
	   
	   public static void saveToken(Context context, Oauth2AccessToken token, String uid) {
	    SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", 
	      Context.MODE_APPEND);
	    SharedPreferences.Editor editor = pref.edit();
	    editor.putString("token", token.getToken());
	    editor.putLong("expiresTime", token.getExpiresTime());
	    editor.putString("uid", uid);
	    // commit writes synchronously; its boolean result is ignored.
	    editor.commit();
	   }
	   
	   public static String getUid(Context context) {
		   SharedPreferences pref = context.getSharedPreferences("com_weibo_sdk_android", 
		      Context.MODE_APPEND);
		   // Returns an empty string when no uid was saved.
		   return pref.getString("uid", "");
	   }
	   
}
