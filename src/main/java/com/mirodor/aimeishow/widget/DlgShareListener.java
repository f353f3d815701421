/*
 * Handles the share dialog's callback: it uploads the binding result on a background thread and,
 * for platform type 2, shares the image through QQ at once.
 */
package com.mirodor.aimeishow.widget;

import com.mirodor.aimeishow.callback.ShareCallback;

class DlgShareListener implements ShareCallback {

	DlgShareListener(DlgShare dlgshare) {
		this.dlgShare = dlgshare;
	}

	final DlgShare dlgShare;

	@Override
	public void onResult(int platformType, boolean bindExist, String openId) {
		new ShareUploadThread(this, bindExist, platformType, openId)
				.start();
		if (platformType == 2) {
			dlgShare.qqShare.shareImage(dlgShare.shareContent, dlgShare.imagePath);
		}
	}

}
