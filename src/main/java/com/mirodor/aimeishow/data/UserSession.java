/*
 * Process-wide singleton for login state: the raw login JSON and an isLogin flag sit in the
 * "share" preferences, per-type notification switches in "share_notify", and the parsed ShopDetail
 * in a static cache. It also records, once per process, whether the app version is new or changed,
 * and lazily loads a saved location.
 */
package com.mirodor.aimeishow.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mirodor.aimeishow.core.MyApplication;
import com.mirodor.aimeishow.model.ShopDetail;
import com.mirodor.aimeishow.push.GexinSdkMsgReceiver;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.utils.JsonModelParser;
import com.mirodor.aimeishow.utils.LocationHelper;

import org.json.JSONObject;

public class UserSession {

	private boolean versionChecked = false;
	/**
	 * 1 means first launch, 2 means the version changed and 3 means unchanged; it stays 3 until
	 * checkVersion runs.
	 */
	private int versionState = 3;
	boolean profileSynced = false;

	private SharedPreferences prefs = MyApplication.getInstance().getSharedPreferences("share", Context.MODE_PRIVATE);
	private SharedPreferences notifyPrefs = MyApplication.getInstance().getSharedPreferences("share_notify", Context.MODE_PRIVATE);
	
	private static UserSession instance;
	private static ShopDetail loginUser;
	private GeoPoint2 location;

	private UserSession() {
	}

	public static UserSession getInstance() {
		if (instance == null) {
			instance = new UserSession();
		}
		return instance;
	}

	/**
	 * Throws NullPointerException when nobody is logged in, because getLoginUser then returns
	 * null.
	 */
	public static long getUserId() {
		return getInstance().getLoginUser().getUid();
	}

	/**
	 * Reuses the cached user when the uid matches, so the parse overwrites its fields; a different
	 * uid gets a fresh object. The user must be set before saveNotifyUserId reads it.
	 */
	public void saveLogin(JSONObject jsonObject) {
		if (loginUser == null || loginUser.getUid() != jsonObject.optLong("uid"))
			loginUser = new ShopDetail();
		JsonModelParser.parseUserInfo(jsonObject, loginUser);
		prefs.edit().putString("loginInfo", jsonObject.toString()).putBoolean("isLogin", true).commit();

		LocationHelper.getInstance().startLocation();
		GexinSdkMsgReceiver.bindClient();

		saveNotifyUserId();
	}
	
	public void setNotifyEnabled(boolean enable, int type){
		notifyPrefs.edit().putBoolean("eNotify_"+type, enable).commit();
	}

	public boolean isNotifyEnabled(int type){
		return notifyPrefs.getBoolean("eNotify_"+type, true);
	}
	
	public ShopDetail getLoginUser() {
		// After a process restart the static cache is empty, so the user is rebuilt from the
		// stored JSON. If that JSON is missing or can't be parsed, the session logs out and
		// returns null.
		if (loginUser == null && isLoggedIn()) {
			String content = prefs.getString("loginInfo", "");
			if (TextUtils.isEmpty(content)) {
				logout();
			} else {
				try {
					loginUser = new ShopDetail();
					JsonModelParser.parseUserInfo(new JSONObject(content), loginUser);
				} catch (Exception e) {
					e.printStackTrace();
					loginUser = null;
					logout();
				}

			}
		}
		return loginUser;
	}

	/**
	 * Clears only the isLogin flag; the stored JSON and the cached user remain.
	 */
	public void logout() {
		prefs.edit().putBoolean("isLogin", false).commit();
		LocationHelper.getInstance().stopLocation();
	}

	public boolean isLoggedIn() {
		return prefs.getBoolean("isLogin", false);
	}

	public void startSyncCheck() {
		if (isLoggedIn() && !profileSynced) {
			new SyncThread(this).start();
		}
	}

	/**
	 * A different uid clears every key in share_notify, so all switches fall back to enabled. For
	 * example, saved 0 and current 42 clears the keys and stores 42.
	 */
	public void saveNotifyUserId() {
		long saved = notifyPrefs.getLong("notify_uid", 0);
		long current = getLoginUser().getUid();
		if (current != saved) {
			notifyPrefs.edit().clear().putLong("notify_uid", current).commit();
		}
	}

	/**
	 * Runs once per instance. An empty stored version sets 1 and a different one sets 2, and both
	 * cases store the current version name.
	 */
	public void checkVersion() {
		if (!versionChecked) {
			versionChecked = true;
			String last = prefs.getString("lastVersion", "");
			String version = AppUtils.getVersionName();
			if (TextUtils.isEmpty(last)) {
				versionState = 1;
				prefs.edit().putString("lastVersion", version).commit();
			} else if (!version.equals(last)) {
				versionState = 2;
				prefs.edit().putString("lastVersion", version).commit();
			} else {
				versionState = 3;
			}
		}
	}

	public boolean isVersionChanged() {
		return versionState != 3;
	}

	public boolean isFirstLaunch() {
		return versionState == 1;
	}

	public GeoPoint2 getLocation() {
		if (location == null) {
			// Read once and cached, so later preference changes aren't seen here; a non-numeric
			// stored string throws NumberFormatException.
			location = new GeoPoint2(Double.valueOf(prefs.getString("myLoc_lng", "0")),
					Double.valueOf(prefs.getString("myLoc_lat", "0")));
		}
		return location;
	}
}
