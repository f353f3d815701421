/*
 * Password change screen. The title-bar save button reads the old and new password fields and
 * starts ChangePwThread with both strings. ChangePwHandler is created with the activity and held
 * in a package-visible field.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.core.BaseActivity;

public class ChangePW extends BaseActivity implements View.OnClickListener {
	private EditText oldPw;
	private EditText newPw;
	Handler handler = new ChangePwHandler(this);

	private void submit() {
		String oldPassword = this.oldPw.getText().toString();
		String newPassword = this.newPw.getText().toString();
		// Both texts are passed exactly as typed, including empty strings, and no loading
		// indicator is shown.
		new ChangePwThread(this, oldPassword, newPassword).start();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnRight:
			submit();
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content layout is set even when restarting; only the title, the button and the field
		// binding are skipped.
		setContentLayout(R.layout.lo_change_pw, 0);
		if (restarting)
			return;
		setTitleText("密码修改");
		setRightButton(0, "保  存", this);
		this.oldPw = ((EditText) findViewById(R.id.etOldPW));
		this.newPw = ((EditText) findViewById(R.id.etNewPW));
	}
}
