/*
 * Stores itself in a static field as soon as it is created, then initialises the message handler,
 * image loader, city data, smileys and location helper in that order, so getInstance returns null
 * before onCreate.
 */
package com.mirodor.aimeishow.core;

import android.app.Application;

import com.imageloader.cache.core.ImageLoaders;
import com.mirodor.aimeishow.utils.DataLoader;
import com.mirodor.aimeishow.utils.LocationHelper;
import com.mirodor.aimeishow.utils.SmileyManager;
import com.mirodor.aimeishow.utils.UiMessageHandler;

public class MyApplication extends Application {
	private static MyApplication instance;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// This must come before the init calls, because code such as AppConfig.getAppDir reaches
		// the context through getInstance.
		instance = this;
		UiMessageHandler.init(this);
		ImageLoaders.init(this);
		DataLoader.loadCityData();
		SmileyManager.init(this);
		LocationHelper.getInstance().init();
	}
}
