/*
 * Handler that, for message what 1, shows the filter's currentBitmap in its imageView and
 * dismisses the loading indicator; it ignores every other message.
 */
package com.mirodor.aimeishow.views;

import android.os.Handler;
import android.os.Message;

import com.mirodor.aimeishow.utils.UiMessageHandler;

class PictureFilterHandler extends Handler {
	final PictureFilter filter;

	PictureFilterHandler(PictureFilter filter) {
		this.filter = filter;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			filter.imageView.setImageBitmap(filter.currentBitmap);
			UiMessageHandler.dismissLoading();
			break;
		}
	}
}
