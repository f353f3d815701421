package com.mirodor.aimeishow.utils;

import android.app.Activity;
import android.content.DialogInterface;

/** "exit" while an update downloads: stops the download and quits */
class ExitClickListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	ExitClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AppUpdater.isDownloading = false;
		activity.finish();
		System.exit(0);
	}
}
