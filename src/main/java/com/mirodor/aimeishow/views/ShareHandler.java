/*
 * On message 1, shows a share-success notice, returns RESULT_OK and closes this screen. It also
 * closes the picture filter screen when getInstance returns one. Other codes are ignored.
 */
package com.mirodor.aimeishow.views;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.mirodor.aimeishow.utils.UiMessageHandler;

class ShareHandler extends Handler {
	final ShowShare share;
	
	ShareHandler(ShowShare share) {
		this.share = share;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			UiMessageHandler.showLoadingText("分享成功!");
			share.setResult(Activity.RESULT_OK);
			share.finish();
			if (PictureFilter.getInstance() != null)
				PictureFilter.getInstance().finish();
			break;
		}
	}
}
