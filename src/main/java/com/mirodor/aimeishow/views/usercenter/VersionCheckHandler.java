/*
 * Shows the settings screen's version-check result and marks account buttons as bound or unbound
 * on the UI thread.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

/**
 * 版本更新检查处理
 */
class VersionCheckHandler extends Handler {
	final Settings settings;

	VersionCheckHandler(Settings this_) {
		settings = this_;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// An update flag of 0 gives only an acknowledgement dialog with the current version;
			// any other value offers the update, and its update button is wired to
			// settings.dialogListener.
			if (settings.versionInfo.getUpdateFlag() == 0) {
				new AlertDialog.Builder(settings)
						.setTitle("检查更新")
						.setMessage(
								"当前版本:" + settings.versionInfo.getOldVersion() + "\n已经是最新版本!")
						.setPositiveButton("确定", null).create().show();
			} else {
				new AlertDialog.Builder(settings)
						.setTitle("发现新版本v" + settings.versionInfo.getNewVersion() + ":")
						.setMessage(settings.versionInfo.getContent())
						.setPositiveButton("更新", settings.dialogListener)
						.setNegativeButton("取消", null).create().show();
			}
			break;
		// msg.obj carries the Button to change, and its selected state shows whether the account
		// is bound.
		case Settings.MSG_BOUND:
			((Button) msg.obj).setSelected(true);
			break;
		case Settings.MSG_UNBOUND:
			((Button) msg.obj).setSelected(false);
			break;
		}
	}
}
