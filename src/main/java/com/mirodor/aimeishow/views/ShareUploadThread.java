/*
 * Saves the bitmap to a file, then uploads it with the typed text, user id and keywords. It closes
 * the loading indicator and posts 1 to ShareHandler only on success; a failure posts nothing.
 */
package com.mirodor.aimeishow.views;

import java.io.File;

import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class ShareUploadThread extends Thread {
	final ShowShare share;
	
	ShareUploadThread(ShowShare share) {
		this.share = share;
	}
	
	@Override
	public void run() {
		File file = AppUtils.saveBitmapToFile(share.bitmap, null);
		// The private flag is true only for users whose gid is 8.
		boolean isPrivate = UserSession.getInstance().getLoginUser().getGid() == 8;
		ApiResult result = AimeiApi.getInstance().saveShare(file.getPath(), share.contentInput.getText().toString(), 
				UserSession.getInstance().getLoginUser().getUid(), isPrivate, share.getKeywords());
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.isSuccess(result)) {
			share.handler.sendEmptyMessage(1);
		}
	}
}
