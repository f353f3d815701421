package com.mirodor.aimeishow.utils;

import android.app.Activity;

import com.mirodor.aimeishow.views.common.PictureShow;

/** the "imagelistner" object of an article page: a tapped picture opens full screen */
public class JavascriptInterface {
	private final Activity activity;

	public JavascriptInterface(Activity activity) {
		this.activity = activity;
	}

	@android.webkit.JavascriptInterface
	public void openImage(String url) {
		PictureShow.show(activity, url);
	}
}
