/*
 * Shows comments for a hairer id taken from the launching intent. They are loaded by
 * LoadCommentsThread on start and on each pull-up, and an input header lets the viewer post
 * through PostCommentThread. The header is added only when the viewer is logged out or is not that
 * hairer. Its OK button sends logged-out users to Login instead of posting. MSG_LOADED,
 * MSG_LOAD_FAILED and MSG_POSTED are declared as message codes next to CommentMeHandler.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.adapter.CommentMeAdapter;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.utils.UiMessageHandler;

import java.util.ArrayList;
import java.util.List;

public class CommentMe extends BaseActivity implements View.OnClickListener,
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener {
	long hairerId;
	PullToRefreshListView listView;
	EditText contentEdit;
	/**
	 * Handed to the adapter at construction, so this is the list whose items the rows show.
	 */
	List comments = new ArrayList();
	CommentMeAdapter adapter = new CommentMeAdapter(this, this.comments);
	List pending = new ArrayList();
	int page = 1;
	static final int MSG_LOADED = 1;
	static final int MSG_LOAD_FAILED = 2;
	static final int MSG_POSTED = 3;
	Handler handler = new CommentMeHandler(this);

	/**
	 * Callers set the id before starting this activity; readHairerId reads the same "hairerId"
	 * key.
	 */
	public static void putHairerId(Intent intent, long hairerId) {
		intent.putExtra("hairerId", hairerId);
	}

	private void sendComment() {
		UiMessageHandler.showLoading(this, "发送中...");
		new PostCommentThread(this).start();
	}

	private void loadComments() {
		UiMessageHandler.showLoading(this, "");
		new LoadCommentsThread(this).start();
	}

	private void readHairerId() {
		Intent intent = getIntent();
		// A missing extra yields 0L.
		this.hairerId = intent.getLongExtra("hairerId", 0L);
	}

	@Override
	public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
		loadComments();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnOk:
			// A logged-out user is sent to Login and nothing is posted; this page stays open
			// underneath.
			if (!UserSession.getInstance().isLoggedIn()) {
				startActivity(new Intent(this, Login.class));
			} else {
				sendComment();
			}
			break;
		case R.id.btnCancel:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (restarting)
			return;
		setContentLayout(R.layout.common_ptrlist, 0);
		setTitleText("评    价");

		readHairerId();
		this.listView = ((PullToRefreshListView) this.contentView);
		this.listView.setBackgroundColor(Color.WHITE);
		this.listView
				.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		this.listView.setOnRefreshListener(this);
		ListView refreshableView = this.listView.getRefreshableView();
		refreshableView.setDivider(new ColorDrawable(Color.LTGRAY));
		refreshableView.setDividerHeight(1);
		// Suppresses the divider under the optional header row.
		refreshableView.setHeaderDividersEnabled(false);
		// the comment input is shown unless the logged-in user views their own page
		if ((!UserSession.getInstance().isLoggedIn())
				|| (UserSession.getInstance().getLoginUser().getUid() != this.hairerId)) {
			LayoutInflater inflater = getLayoutInflater();
			View header = inflater.inflate(R.layout.comment_me_header, null);
			refreshableView.addHeaderView(header);
			// contentEdit stays null when no header was added.
			this.contentEdit = ((EditText) header.findViewById(R.id.etContent));
			header.findViewById(R.id.btnOk).setOnClickListener(this);
			header.findViewById(R.id.btnCancel).setOnClickListener(this);
		}
		// The header is added before setAdapter, which older ListView versions require for header
		// views.
		this.listView.setAdapter(this.adapter);
		loadComments();
	}
}
