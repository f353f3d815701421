/*
 * Background thread that reports the share binding result to the API and then, for platform type
 * 1, shares the dialog's content and image through its Weibo share.
 */
package com.mirodor.aimeishow.widget;

import com.mirodor.aimeishow.api.AimeiApi;

class ShareUploadThread extends Thread {

	final DlgShareListener listener;
	private final boolean success;
	private final int type;
	private final String openId;

	ShareUploadThread(DlgShareListener dlgShareListener, boolean bindExist,
			int platformType, String openId) {
		this.listener = dlgShareListener;
		// The callback's bindExist flag is kept under the name success and passed to bindOpenId
		// unchanged.
		success = bindExist;
		type = platformType;
		this.openId = openId;
		
	}

	@Override
	public void run() {
		AimeiApi.getInstance().bindOpenId(success, type, openId);
		// Weibo publishes only for the account bound to the user: after the binding's answer
		if (type == 1) {
			listener.dlgShare.weiboShare.shareWithImage(listener.dlgShare.shareContent, listener.dlgShare.imagePath);
		}
	}
}
