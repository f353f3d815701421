/*
 * Fetches the item list of the online package at index into owner.downloadItems. On success it
 * sends code 4 so the handler opens a progress dialog sized to that list, then hands the package
 * and its items to ProgressManager.loadImages. On failure it only dismisses the loading indicator.
 */
package com.mirodor.aimeishow.views.hairdesign;

import com.mirodor.aimeishow.net.api.ServerApi;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.utils.ProgressManager;
import com.mirodor.aimeishow.utils.UiMessageHandler;

/**
 * 下载发型包的线程
 * 
 */
class PkgDownloadThread extends Thread {
	final HDesign_Down_Pkgs owner;
	private final int index;

	PkgDownloadThread(HDesign_Down_Pkgs owner, int index) {
		super();
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void run() {
		// Emptied first so items left from an earlier download are not counted or loaded again.
		owner.downloadItems.clear();
		ApiResult aResult = ServerApi.getInstance().getHairsoftInfo(
				owner.downloadItems, owner.onlinePkgs.get(index).getLocalId());
		if (ResponseChecker.isSuccess(aResult)) {
			owner.handler.sendEmptyMessage(4);
			ProgressManager.getInstance().loadImages(owner.onlinePkgs.get(index),
					owner.downloadItems, owner);
		} else {
			UiMessageHandler.dismissLoading();
		}
	}
}
