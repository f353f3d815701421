/*
 * Listener shared by every status post of one WeiboShare. It only shows a success or failure
 * message and never calls the share callback.
 */
package com.mirodor.aimeishow.share.weibo;

import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

class PublishListener implements RequestListener{
	final WeiboShare owner;
	PublishListener(WeiboShare share){
		owner = share;
	}
	
	@Override
	public void onComplete(String response) {
		UiMessageHandler.showLoadingText("分享成功！");
	}

	@Override
	public void onComplete4binary(ByteArrayOutputStream stream) {
	}

	@Override
	public void onError(WeiboException e) {
		UiMessageHandler.showLoadingText("分享失败！");
	}

	/**
	 * I/O failures and binary responses show nothing.
	 */
	@Override
	public void onIOException(IOException e) {
	}
	
}
