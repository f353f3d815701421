/*
 * Dialog button listener whose click does nothing; it only holds the registration screen it was
 * made for.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.content.DialogInterface;

/**
 * 无操作对话框
 */
class NoopDialogClickListener implements DialogInterface.OnClickListener {
	final Reg_Step3_Hairer hairer;

	NoopDialogClickListener(Reg_Step3_Hairer this_) {
		hairer = this_;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
