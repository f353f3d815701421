/*
 * Handles both reset-dialog buttons: the positive one returns the canvas to its source image, and
 * the negative one does nothing.
 */
package com.mirodor.aimeishow.views.hairdye;

import android.content.DialogInterface;

// 显示重置对话框
class ResetDialogListener implements DialogInterface.OnClickListener {
	final HairDye_Main owner;

	ResetDialogListener(HairDye_Main owner_) {
		owner = owner_;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case DialogInterface.BUTTON_POSITIVE:
			owner.dyeView.resetToSource();
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			break;
		}

	}

}
