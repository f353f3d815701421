/*
 * A launch trampoline: it checks the version, makes sure MainActivity is running, routes a
 * push-message launch to the right screen, then finishes itself. putLaunchData writes the extras
 * that onCreate reads back, so the two must agree on the keys "launchType", "msgType", "url" and
 * "title".
 */
package com.mirodor.aimeishow.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.model.MessageEvent;
import com.mirodor.aimeishow.views.MainActivity;
import com.mirodor.aimeishow.views.beautyNews.DiyArticleMain;
import com.mirodor.aimeishow.views.usercenter.MsgActivity;

public class AcOnLaunch extends Activity {

	/**
	 * Callers pass 2 as type for the push-message branch in onCreate to run; url and title are
	 * only written when the event carries an article.
	 */
	public static void putLaunchData(Intent intent, int type, MessageEvent e) {
		intent.putExtra("launchType", type);
		intent.putExtra("msgType", e.getType());
		if (e.getArticle() != null) {
			intent.putExtra("url", e.getArticle().url);
			intent.putExtra("title", e.getArticle().title);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserSession.getInstance().checkVersion();
		// Only starts MainActivity when no instance is live, so a tap while the app is open does
		// not stack a second main screen.
		if (MainActivity.instance == null)
			startActivity(new Intent(this, MainActivity.class));

		Intent data = getIntent();
		if (data.getIntExtra("launchType", 0) == 2) {
			// push message: 1007 is an article, the others are shown in the message center
			int msgType = data.getIntExtra("msgType", 0);
			if (msgType == 1007) {
				DiyArticleMain.start(this, data.getStringExtra("url"), null, data.getStringExtra("title"));
			} else {
				Intent msg = new Intent(this, MsgActivity.class);
				// For example, msgType 1004 passes false and any other non-article type passes
				// true.
				MsgActivity.setToNotify(msg, msgType != 1004);
				startActivity(msg);
			}
		}
		// Finishes in every case, so this activity never stays on the back stack.
		finish();
	}
}
