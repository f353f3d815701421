/*
 * Gathers the local ids of owner.localPkgs and passes them with owner.loadedPkgs to
 * getHairsoftClasses. It then dismisses the loading indicator and sends code 1 on success or code
 * 2 on failure. The handler appends loadedPkgs to onlinePkgs on code 1 and ends the refresh in
 * both cases.
 */
package com.mirodor.aimeishow.views.hairdesign;

import java.util.ArrayList;
import java.util.List;

import com.mirodor.aimeishow.net.api.ServerApi;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.utils.UiMessageHandler;

/**
 * 加载发型包列表的线程
 * 
 */
class PkgListLoadThread extends Thread {
	final HDesign_Down_Pkgs owner;

	PkgListLoadThread(HDesign_Down_Pkgs owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		// Cleared so that the handler's addAll appends only this round's results.
		owner.loadedPkgs.clear();
		List<Long> ids = new ArrayList<Long>(); // 本地已下载的发型列表
		int count = owner.localPkgs.size();
		for (int i = 0; i < count; i++) {
			ids.add(owner.localPkgs.get(i).getLocalId());
		}
		ApiResult aResult = ServerApi.getInstance().getHairsoftClasses(
				owner.loadedPkgs, ids);
		// Dismissed before either message, so the indicator closes whatever the result.
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.isSuccess(aResult)) {
			owner.handler.sendEmptyMessage(1);
		} else {
			owner.handler.sendEmptyMessage(2);
		}
	}
}
