/*
 * Builds parameters for the text-only and picture status endpoints and sends them asynchronously.
 * The token string is added to every request.
 */
package com.mirodor.aimeishow.share.weibo;

import android.text.TextUtils;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboParameters;
import com.weibo.sdk.android.net.AsyncWeiboRunner;
import com.weibo.sdk.android.net.RequestListener;

public class StatusApi {
	private String accessToken;
	public StatusApi(Oauth2AccessToken token){
		// Only the token string is kept, so later changes to the Oauth2AccessToken object are not
		// seen by this instance.
		this.accessToken = token.getToken();
	}
	
	protected void request(String url, WeiboParameters params,String httpMethod,RequestListener listener){
		// Added last, after the caller's parameters, for every request made through this class.
		params.add("access_token", accessToken);
		AsyncWeiboRunner.request(url, params, httpMethod, listener);
	}
	public void publishStatus(String status,String lat, String lon,RequestListener listener){
		WeiboParameters params=new WeiboParameters();
		params.add("status", status);
		// Coordinates are optional: null and empty strings both leave the parameter out.
		if(!TextUtils.isEmpty(lon)){
			params.add("long", lon);
		}
		if(!TextUtils.isEmpty(lat)){
			params.add("lat",lat);
		}
		
		request("https://api.weibo.com/2/statuses/update.json", params, "POST", listener);
	}
	public void uploadStatus(String status,String filePath,String lat,String lon,RequestListener listener){
		WeiboParameters params=new WeiboParameters();
		params.add("status", status);
		// The picture is passed as the local file path string.
		params.add("pic", filePath);
		if(!TextUtils.isEmpty(lon)){
			params.add("long", lon);
		}
		if(!TextUtils.isEmpty(lat)){
			params.add("lat",lat);
		}
		request("https://api.weibo.com/2/statuses/upload.json", params, "POST", listener);
	}
}
