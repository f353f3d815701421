/*
 * Base screen that every activity here extends: it wraps the subclass layout in a shared frame
 * with a top bar, right button, back button and busy indicator. When the system restores a screen
 * after the process died (saved state present but no MainActivity), onCreate relaunches the app
 * through AcOnLaunch and sets restarting, and subclasses must return from onCreate at once.
 * Subclasses call setContentLayout first; setRightButton, setBackVisible and setBusy use views it
 * looks up and fail before it runs.
 */
package com.mirodor.aimeishow.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.views.MainActivity;

public class BaseActivity extends Activity {
	protected View contentView;
	protected Button rightButton;
	/** true: the subclass must skip its setup (the process was restarted under this screen, so the app starts anew) */
	protected boolean restarting;
	private ViewGroup topBar;
	/**
	 * Remembered so that setTitleBarVisible called before setContentLayout still takes effect once
	 * the top bar exists.
	 */
	private boolean titleBarVisible = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state with no MainActivity means the process was recreated under this screen; the
		// new-task and clear-task flags wipe the stack so the app starts again from AcOnLaunch.
		if (savedInstanceState != null && MainActivity.instance == null) {
			restarting = true;
			startActivity(new Intent(this, AcOnLaunch.class)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
			finish();
		}
	}

	/**
	 * Pass 0 as topbarLayoutRes to keep the default top bar from base_activity; any other id
	 * replaces its children.
	 */
	public void setContentLayout(int layoutRes, int topbarLayoutRes) {
		setContentView(R.layout.base_activity);
		topBar = findViewById(R.id.topbar);
		rightButton = findViewById(R.id.btnRight);
		if (topbarLayoutRes != 0) {
			topBar.removeAllViews();
			getLayoutInflater().inflate(topbarLayoutRes, topBar);
		}
		// Applies the visibility stored by an earlier setTitleBarVisible call.
		topBar.setVisibility(titleBarVisible ? View.VISIBLE : View.GONE);
		View back = findViewById(R.id.topbar_back);
		if (back != null) {
			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		ViewGroup content = findViewById(R.id.base_content);
		// Inflated without attaching so the layout's own parameters are resolved against the
		// content frame, then added by hand.
		contentView = getLayoutInflater().inflate(layoutRes, content, false);
		content.addView(contentView);
	}

	public void setTitleText(String title) {
		// Does nothing when called before setContentLayout or when the top bar has no title view.
		TextView view = topBar == null ? null : topBar.findViewById(R.id.topbar_title);
		if (view != null)
			view.setText(title);
	}

	public void setRightButton(int iconRes, String text, View.OnClickListener l) {
		// An iconRes of 0 keeps the button's current background and sets only the text and
		// listener.
		if (iconRes > 0)
			rightButton.setBackgroundResource(iconRes);
		rightButton.setText(text);
		rightButton.setOnClickListener(l);
		rightButton.setVisibility(View.VISIBLE);
	}

	public void setBackVisible(boolean visible) {
		// Throws when the current top bar layout has no topbar_back view.
		topBar.findViewById(R.id.topbar_back).setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setTitleBarVisible(boolean visible) {
		titleBarVisible = visible;
		if (topBar != null)
			topBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setBusy(boolean busy) {
		// Throws when the current top bar layout has no topbar_busy view.
		topBar.findViewById(R.id.topbar_busy).setVisibility(busy ? View.VISIBLE : View.GONE);
	}
}
