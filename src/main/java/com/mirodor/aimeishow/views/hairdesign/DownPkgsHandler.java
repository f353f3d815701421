/*
 * Runs on the thread that created it and takes the what codes the worker threads send. Code 1
 * appends a fresh page of loaded packages and falls into code 2, which ends the pull-to-refresh.
 * Code 3 moves the downloaded package to the top of the local list, and code 4 opens the download
 * progress dialog.
 */
package com.mirodor.aimeishow.views.hairdesign;

import android.os.Handler;
import android.os.Message;

import com.mirodor.aimeishow.utils.DataLoader;
import com.mirodor.aimeishow.utils.ProgressManager;

/**
 * 管理UI
 * 
 */
class DownPkgsHandler extends Handler {
	final HDesign_Down_Pkgs owner;

	DownPkgsHandler(HDesign_Down_Pkgs owner) {
		super();
		this.owner = owner;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // 刷新界面
			// loadedPkgs is cleared and refilled by PkgListLoadThread before code 1 is sent.
			owner.onlinePkgs.addAll(owner.loadedPkgs);
			owner.adapter.notifyDataSetChanged();
			// 继续执行 case 2
		case 2: // 加载错误
			owner.refreshView.onRefreshComplete();
			break;
		case 3: // 下载完成，移动位置
			// downloadIndex must still point at the downloaded package in onlinePkgs; the package
			// is removed there and put at index 0 of localPkgs.
			owner.localPkgs.add(0, owner.onlinePkgs.remove(owner.downloadIndex));
			owner.adapter.notifyDataSetChanged();
			DataLoader.getCachedList().addAll(owner.downloadItems);
			break;
		case 4: // 开始下载
			ProgressManager.getInstance().showProgress(owner,
					owner.downloadItems.size(), "发型包下载", "任务完成百分比");
			break;
		default:
			break;
		}
	}
}
