/*
 * Shows a pull-to-refresh list of users, with a top-bar radio group that switches userType between
 * 7 (left tab) and 8 (right tab). Each switch calls reload, which resets page to 1 and starts
 * AttentionLoadThread behind a loading indicator; onCreate does the same once. The list refreshes
 * in both directions through AttentionRefreshListener. Tapping a row's loIr view opens UserSpace
 * for that badge.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.adapter.AttentionAdapter;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.model.Badge;
import com.mirodor.aimeishow.utils.UiMessageHandler;

import java.util.ArrayList;
import java.util.List;

public class AttentionList extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener, ItemClickCallback {
	List users;
	List userList = new ArrayList();
	PullToRefreshListView listView;
	AttentionAdapter adapter;
	/**
	 * Starts at 7 to match the left tab; onCheckedChanged sets it before each reload.
	 */
	int userType = 7;
	private com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 refreshListener = new AttentionRefreshListener(this);
	/**
	 * Reset to 1 by reload before each fresh load.
	 */
	int page = 1;
	Handler handler = new AttentionHandler(this);

	final void reload() {
		this.page = 1;
		loadUsers();
	}

	final void loadUsers() {
		UiMessageHandler.showLoading(this, "");
		new AttentionLoadThread(this).start();
	}

	public void onItemClick(View view, int position) {
		switch (view.getId()) {
		case R.id.loIr: {
			Intent intent = new Intent(this, UserSpace.class);
			// position indexes userList directly, so the adapter must report positions in that
			// same list.
			Badge badge = (Badge) this.userList.get(position);
			// The badge's uid, gid, nickname and avatar go into UserSpace.launch together with the
			// intent before it is started.
			UserSpace.launch(intent, badge.getUid(),
					badge.getGid(), badge.getNickName(),
					badge.getAvatar());
			startActivity(intent);
			break;
		}
		}
	}

	/**
	 * Check ids other than the two tabs are ignored and trigger no reload.
	 */
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.topbar_btn_left:
			this.userType = 7;
			reload();
			break;
		case R.id.topbar_btn_right:
			this.userType = 8;
			reload();
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With restarting set, nothing is bound and no load starts.
		if (!restarting) {
			setContentLayout(R.layout.common_ptrlist, R.layout.topbar_with_tab);

			((RadioButton) findViewById(R.id.topbar_btn_left)).setText("顾客");
			((RadioButton) findViewById(R.id.topbar_btn_right)).setText("发型师");
			setTitleText("关  注");
			((RadioGroup) findViewById(R.id.topbar_radGrp))
					.setOnCheckedChangeListener(this);
			this.listView = ((PullToRefreshListView) this.contentView);
			// BOTH enables pulling down and pulling up, and both go to refreshListener.
			this.listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
			this.listView.getRefreshableView()
					.setDividerHeight(0);
			// userList is handed to the adapter here, and onItemClick reads from the same list.
			this.adapter = new AttentionAdapter(this, this.userList, this);
			this.listView.setAdapter(this.adapter);
			this.listView.setOnRefreshListener(this.refreshListener);
			// The first load uses the default type 7 without waiting for a tab change.
			reload();
		}
	}
}
