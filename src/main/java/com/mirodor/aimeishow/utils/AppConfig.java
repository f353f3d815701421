/*
 * Holds mutable static app settings and resolves the app's storage folders. The base is the
 * external files directory when there is one, otherwise internal storage, and the tmp, gallery and
 * update subfolders beneath it are created when asked for.
 */
package com.mirodor.aimeishow.utils;

import android.content.Context;
import android.graphics.PointF;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.core.MyApplication;

import java.io.File;

public class AppConfig {
	public static String apiUrl = "http://127.0.0.1:8765/api?json=";
	/** brand flavour; "mingfashijia" selects MainActivity's classic layout, "xiuxiufa" the xxf one */
	public static String appFolder = "xiuxiufa";
	public static String platform = "android";
	public static int appNameRes = R.string.app_name;
	public static String appTitle = "秀秀发";
	public static PointF defaultCanvasSize = new PointF(720, 960);
	public static int[] gradientColors = { 0xFFFFFFFF, 0xFFF4F4F4 };

	public static File getAppDir() {
		// Requires MyApplication.onCreate to have run, since the context comes from its static
		// instance.
		Context context = MyApplication.getInstance();
		File dir = context.getExternalFilesDir(null);
		// getExternalFilesDir returns null when shared storage is unavailable, so internal storage
		// is used then.
		return dir != null ? dir : context.getFilesDir();
	}

	public static File getTmpDir() {
		return subDir("tmp");
	}

	public static File getGalleryDir() {
		return subDir("gallery");
	}

	public static File getUpdateDir() {
		return subDir("update");
	}

	private static File subDir(String name) {
		File dir = new File(getAppDir(), name);
		// The mkdirs result is not checked; it is false for a folder that already exists, so each
		// getter simply returns the path.
		dir.mkdirs();
		return dir;
	}
}
