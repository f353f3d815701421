/*
 * Closes the password-change screen when message 1 arrives, which the password thread sends after
 * a successful change; other message codes are ignored.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.os.Handler;
import android.os.Message;

class ChangePwHandler extends Handler {

	final ChangePW pw;
	
	ChangePwHandler(ChangePW pw) {
		this.pw = pw;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		
		case 1:
			pw.finish();
			break;
		
		}
	}

}
