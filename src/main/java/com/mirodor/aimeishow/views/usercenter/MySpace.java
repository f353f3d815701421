/*
 * Shows the logged-in user's own space: a list of their Plan shares under a header with avatar,
 * follow and fan counts, and action tabs. onCreate builds the list and header, fills the counts
 * from UserSession, then calls loadSpace to start LoadSpaceThread behind a loading message. Header
 * taps go through onClick to other screens, and row taps reported by MySpaceShowAdapter go through
 * onItemClick, which indexes dataList by position. The tabSay button's label and action both
 * depend on the isHairer field, which is true when the login user's gid is 8.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.adapter.MySpaceShowAdapter;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.model.PageResult;
import com.mirodor.aimeishow.model.Plan;
import com.mirodor.aimeishow.model.ShopDetail;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.views.ShowComment;
import com.mirodor.aimeishow.views.ShowPPT;
import com.mirodor.aimeishow.views.common.PictureShow;
import com.mirodor.aimeishow.views.reserve.ReserveMng_Customer;
import com.mirodor.aimeishow.widget.ZMarkedAvatar;
import com.mirodor.aimeishow.widget.ZStarBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的空间Activity
 */
public class MySpace extends BaseActivity implements View.OnClickListener,
		ItemClickCallback {

	/**
	 * Backing list handed to the adapter in onCreate; onItemClick reads it by position, so it must
	 * match the rows currently shown.
	 */
	List<Plan> dataList = new ArrayList<Plan>();
	List<Plan> spaceList;
	
	PageResult spaceLoader = new PageResult();
	@SuppressWarnings("rawtypes")
	MySpaceShowAdapter adapter;
	PullToRefreshListView listView;

	private View headerView;
	long ownerId;

	TextView attentionView;
	TextView followerView;
	private ZMarkedAvatar avatar;
	private ZStarBar starBar;
	private Button sayButton;
	int delPosition;
	// group 8 is the hairer account
	private boolean isHairer = UserSession.getInstance().getLoginUser()
			.getGid() == 8;
	
	public static String EXTRA_UID = "uid";
	public static String EXTRA_USERNAME = "username";
	private final int FIRST_PAGE = 1;
	/**
	 * Paging is 1-based: page starts at FIRST_PAGE, which is 1.
	 */
	int page = FIRST_PAGE;
	public static String EXTRA_MYSELF = "myself";

	Handler handler = new MySpaceHandler(this);

	/**
	 * Shows the loading message first, then starts DeleteItemThread with this activity and the
	 * share id tid.
	 */
	void deleteShare(long tid) {
		UiMessageHandler.showLoading(MySpace.this, "删除中...");
		new DeleteItemThread(this, tid).start();
	}

	/**
	 * Attached in onCreate; with PULL_UP_TO_REFRESH it is triggered by pulling past the end of the
	 * list.
	 */
	com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener refreshListener = new PullRefreshListener(this);

	/**
	 * Called once from onCreate after all views are wired, so the loading dialog has an activity
	 * window to show in.
	 */
	final void loadSpace() {
		UiMessageHandler.showLoading(MySpace.this, "");
		new LoadSpaceThread(this).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the inherited restarting flag is set, all setup is skipped, including loadSpace.
		if (restarting) return;

		setContentLayout(R.layout.common_ptrlist, 0);
		setRightButton(R.drawable.settings, "设置", this);
		listView = (PullToRefreshListView) contentView;
		// Only pulling up from the bottom fires refreshListener; pulling down at the top does
		// nothing.
		listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		listView.setOnRefreshListener(refreshListener);
		ListView actualListView = listView.getRefreshableView();
		actualListView.setDividerHeight(0);

		// The header is inflated with no parent and added before setAdapter; older ListView
		// versions reject addHeaderView after an adapter is set.
		headerView = getLayoutInflater().inflate(R.layout.myspace_header, null);
		actualListView.addHeaderView(headerView);
		adapter = new MySpaceShowAdapter(this, dataList, this);
		listView.setAdapter(adapter);

		avatar = (ZMarkedAvatar) headerView.findViewById(R.id.imgAvatar);
		attentionView = (TextView) headerView.findViewById(R.id.tvAttetion);
		followerView = (TextView) headerView.findViewById(R.id.tvFollower);
		sayButton = (Button) headerView.findViewById(R.id.tabSay);
		starBar = (ZStarBar) headerView.findViewById(R.id.starBar);

		headerView.findViewById(R.id.tabInfo).setOnClickListener(this);
		headerView.findViewById(R.id.tabCollect).setOnClickListener(this);
		headerView.findViewById(R.id.tabMsg).setOnClickListener(this);
		headerView.findViewById(R.id.tvAttetion).setOnClickListener(this);
		headerView.findViewById(R.id.tvFollower).setOnClickListener(this);
		sayButton.setOnClickListener(this);
		// The label follows isHairer, and so does the tabSay branch in onClick, so the text and
		// the action always match.
		sayButton.setText(isHairer ? "评价" : "预约");
		avatar.setOnClickListener(this);

		ownerId = UserSession.getInstance().getLoginUser().getUid();
		ShopDetail user = UserSession.getInstance().getLoginUser();
		boolean isHairer = UserSession.getInstance().getLoginUser().getGid() == 8;
		// The star bar is shown, with the user's credits as its value, only for gid 8.
		starBar.setVisibility(isHairer ? View.VISIBLE : View.GONE);
		if (isHairer) starBar.setPoint(user.getCredits());
		// Each count sits above its label on two lines, e.g. a follow count of 12 gives "12\n关注".
		attentionView.setText(user.getFollowCount() + "\n关注");
		followerView.setText(user.getFanCount() + "\n粉丝");

		loadSpace();
	}

	@Override
	public void onClick(View view) {
		// btnRight is the settings button registered with this listener through setRightButton in
		// onCreate.
		switch (view.getId()) {
		case R.id.imgAvatar:
			PictureShow.show(MySpace.this, UserSession.getInstance().getLoginUser().getAvatarBig());
			break;
		case R.id.tabInfo:
			startActivity(new Intent(MySpace.this, ChangeInfo.class));
			break;
		case R.id.tabCollect:
			startActivity(new Intent(MySpace.this, MyCollection.class));
			break;
		case R.id.tabMsg:
			startActivity(new Intent(MySpace.this, MsgActivity.class));
			break;
		case R.id.tvAttetion:
			startActivity(new Intent(MySpace.this, AttentionList.class));
			break;
		case R.id.tvFollower:
			startActivity(new Intent(MySpace.this, FanList.class));
			break;
		case R.id.tabSay:
			// A gid 8 user opens CommentMe for their own uid; any other user opens their
			// reservations.
			if (isHairer) {
				Intent intent = new Intent(MySpace.this, CommentMe.class);
				CommentMe.putHairerId(intent, UserSession.getInstance()
						.getLoginUser().getUid());
				startActivity(intent);
			} else {
				startActivity(new Intent(MySpace.this, ReserveMng_Customer.class));
			}
			break;
		case R.id.btnRight:
			startActivity(new Intent(MySpace.this, Settings.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (restarting) return;

		// Rereads the login user on every resume, so changes made in ChangeInfo or elsewhere
		// appear when the user returns.
		ShopDetail user = UserSession.getInstance().getLoginUser();
		avatar.setImageUri(user.getAvatar());
		avatar.setGid(user.getGid());
		setTitleText(user.getNickName());

		((TextView) headerView.findViewById(R.id.tvUserName)).setText(user.getNickName());

		// Redraws the rows from the current dataList without reloading anything.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(View sender, int position) {
		switch (sender.getId()) {
		case R.id.loRaisersNCmts: // 进入评论
		case R.id.btnComment: {
			Intent intent = new Intent(this, ShowComment.class);
			// The Plan inside dataList is modified in place: its owner fields are set to the login
			// user before it is passed to ShowComment.
			Plan info = dataList.get(position);
			ShopDetail user = UserSession.getInstance().getLoginUser();
			info.setNickName(user.getNickName());
			info.setAvatar(user.getAvatar());
			info.setUid(user.getUid());
			ShowComment.putShareInfo(intent, info);
			startActivity(intent);
		}
			break;
		case R.id.btnRaise:
			// Raising one's own share only shows a notice; no request is made.
			UiMessageHandler.showLoadingText("这是你自己的分享哦!");
			break;
		case R.id.imgMain: // 查看大图
			Intent intent = new Intent(MySpace.this, ShowPPT.class);
			// ShowPPT receives the whole list and the tapped position, along with the owner's
			// nickname and avatar.
			ShowPPT.putPersonalImageList(intent, dataList, position, UserSession
					.getInstance().getLoginUser().getNickName(), UserSession
					.getInstance().getLoginUser().getAvatar());
			MySpace.this.startActivity(intent);
			break;
		case R.id.btnDel:
			// A single listener serves both dialog buttons and carries the row position to delete.
			ConfirmDeleteListener listener = new ConfirmDeleteListener(
					this, position);
			new AlertDialog.Builder(MySpace.this).setMessage("删除分享?")
					.setPositiveButton("确定", listener)
					.setNegativeButton("取消", listener).create().show();
			break;
		}
	}
}
