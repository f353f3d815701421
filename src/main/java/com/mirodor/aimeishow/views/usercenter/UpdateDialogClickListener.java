/*
 * Handles the update dialog's buttons: only the positive button acts, opening the version info's
 * update URL with an ACTION_VIEW intent.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 更新版本确定事件
 */
class UpdateDialogClickListener implements DialogInterface.OnClickListener {
	final Settings settings;

	UpdateDialogClickListener(Settings this_) {
		settings = this_;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			settings.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse(settings.versionInfo.getUpdateUrl())));
			break;
		}
	}
}
