package com.mirodor.aimeishow.views.usercenter;

import com.cachelib.core.store.CacheManager;
import com.mirodor.aimeishow.utils.UiMessageHandler;

/**
 * 清空缓存线程
 */
class ClearCacheThread extends Thread {
	final Settings settings;

	ClearCacheThread(Settings this_) {
		settings = this_;
	}

	@Override
	public void run() {
		CacheManager.getInstance(1).clear();
		UiMessageHandler.dismissLoading();
		UiMessageHandler.showLoadingText("已成功清除缓存!");
	}
}
