package com.mirodor.aimeishow.core;

import android.app.Application;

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
		instance = this;
		UiMessageHandler.init(this);
		// TODO(image loader): init the image-loader stand-in here once its init API exists in stubs/
		DataLoader.loadCityData();
		SmileyManager.init(this);
		LocationHelper.getInstance().init();
	}
}
