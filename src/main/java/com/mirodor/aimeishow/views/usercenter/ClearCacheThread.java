/*
 * Clears the image loader's disk cache off the UI thread, then closes the loading indicator and
 * reports success.
 */
package com.mirodor.aimeishow.views.usercenter;

import com.imageloader.cache.core.ImageLoaders;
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
		ImageLoaders.getLoader(1).getDiskCache().clear();
		UiMessageHandler.dismissLoading();
		UiMessageHandler.showLoadingText("已成功清除缓存!");
	}
}
