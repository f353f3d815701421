/*
 * Shows the show feed in a pull-to-refresh list with three tabs: digest, city and focus. Choosing
 * a tab or reloading sets page to 1 and starts WeShowLoadThread behind a loading dialog;
 * WeShowHandler is created alongside. City and focus need a login, so tapping them while logged
 * out opens Login for a result, and that tab loads only when the result comes back. A cancelled
 * result re-checks the previously selected tab. Taps inside feed items arrive at onItemClick,
 * which likes a show or opens a profile, a slideshow or the comments.
 */
package com.mirodor.aimeishow.views;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.adapter.FeedAdapter;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.model.Plan;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.views.usercenter.Login;
import com.mirodor.aimeishow.views.usercenter.UserSpace;
import com.mirodor.aimeishow.widget.DlgGetImage;

import java.util.ArrayList;
import java.util.List;

public class WeShowHome extends BaseActivity implements View.OnClickListener,
		ItemClickCallback {
	/**
	 * Request codes for startActivityForResult, matched in onActivityResult.
	 */
	private final int requestCity = 1;
	private final int requestFocus = 2;
	private final int requestComment = 3;
	private final int requestRefresh = 4;
	private final int requestPicture = 5;

	/**
	 * Values stored in tabIndex; 0 means the digest tab.
	 */
	private final int tabCity = 1;
	private final int tabFocus = 2;

	PullToRefreshListView listView;

	List<Plan> shows = new ArrayList<Plan>();
	List newShows;
	FeedAdapter adapter;

	/**
	 * Page of the feed to request; reload resets it to 1.
	 */
	int page = 1;
	int tabIndex = 0;
	private RadioGroup tabGroup;

	private com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 refreshListener = new WeShowRefreshListener(this);
	/**
	 * The tab whose content was last requested. A cancelled result uses it to re-check that tab in
	 * tabGroup.
	 */
	private int selectedTabId = R.id.btnDigest;

	Handler handler = new WeShowHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The next line relies on contentView being a PullToRefreshListView once this layout is
		// set.
		setContentLayout(R.layout.common_ptrlist, R.layout.topbar_weshow);
		listView = (PullToRefreshListView) contentView;
		listView.setOnRefreshListener(refreshListener);

		// The activity is both the context and the item-click callback, so taps inside feed items
		// reach onItemClick.
		adapter = new FeedAdapter(this, shows, this);
		listView.setAdapter(adapter);
		listView.getRefreshableView().setDividerHeight(0);
		tabGroup = (RadioGroup) findViewById(R.id.tab);

		findViewById(R.id.btnDigest).setOnClickListener(this);
		findViewById(R.id.btnCity).setOnClickListener(this);
		findViewById(R.id.btnFocus).setOnClickListener(this);
		findViewById(R.id.btnRight).setOnClickListener(this);
		// The digest tab loads right away, with page 1 and tabIndex 0.
		reload();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Inside MainActivity, back switches to the index tab and the event is consumed instead of
		// closing this screen. Any other key or parent gets the default handling.
		Activity parent = this.getParent();
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& parent.getClass().equals(MainActivity.class)) {
			((MainActivity) parent).selectIndexTab();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shows an empty-text loading dialog, then hands this activity to a new WeShowLoadThread.
	 */
	final void loadShows() {
		UiMessageHandler.showLoading(this, "");
		new WeShowLoadThread(this).start();
	}

	/**
	 * Starts over from the first page. Callers set tabIndex before this, so the load uses the new
	 * tab.
	 */
	final void reload() {
		page = 1;
		loadShows();
	}

	/**
	 * position indexes shows, the list the adapter displays, so the plan matches the tapped row.
	 */
	private void raiseShow(int position) {
		Plan plan = shows.get(position);
		UiMessageHandler.showLoading(this, "处理中...");
		new WeShowLikeThread(this, plan, position).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnRight:

			// checkLogin gates sharing. A logged-in user with gid 9 gets a toast instead of the
			// image picker, whose result arrives under requestPicture.
			if (AppUtils.checkLogin(this)) {
				if (UserSession.getInstance().getLoginUser().getGid() == 9) {
					UiMessageHandler.showToast("抱歉,沙龙暂不支持分享图片!");
				} else {
					DlgGetImage.show(this, requestPicture);
				}
			}
			break;
		// Digest needs no login and reloads every time, even when it is already selected.
		case R.id.btnDigest:
			tabIndex = 0;
			selectedTabId = R.id.btnDigest;
			reload();
			break;
		case R.id.btnCity:
			if (UserSession.getInstance().isLoggedIn()) {
				tabIndex = tabCity;
				selectedTabId = R.id.btnCity;
				reload();
			} else {
				Intent intent = new Intent(this, Login.class);
				startActivityForResult(intent, requestCity);
			}
			break;
		case R.id.btnFocus:
			if (UserSession.getInstance().isLoggedIn()) {
				tabIndex = tabFocus;
				selectedTabId = R.id.btnFocus;
				reload();
			} else {
				Intent intent = new Intent(this, Login.class);
				startActivityForResult(intent, requestFocus);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(View button, int position) {
		// button is the view tapped inside row position; its id picks the action.
		switch (button.getId()) {
		case R.id.btnRaise:
			// Liking needs a login, but Login is started without a result here, so nothing is
			// liked when it returns.
			if (UserSession.getInstance().isLoggedIn()) {
				raiseShow(position);
			} else {
				Intent intent = new Intent(this, Login.class);
				startActivity(intent);
			}
			break;

		case R.id.imgAvatar:
			// Opens the author's space with the plan's uid, gid, nickname and avatar.
			Intent intent = new Intent(this, UserSpace.class);
			Plan show = shows.get(position);
			UserSpace.launch(intent, show.getUid(), show.getGid(),
					show.getNickName(), show.getAvatar());

			startActivity(intent);
			break;

		case R.id.imgMain:
			Intent pptIntent = new Intent(this, ShowPPT.class);
			// Hands over the whole feed plus the tapped position.
			ShowPPT.putImageList(pptIntent, shows, position);
			startActivity(pptIntent);
			break;

		// Both the comment button and the raisers-and-comments area open ShowComment for a result
		// under requestComment.
		case R.id.btnComment:
		case R.id.loRaisersNCmts:
			Intent commentIntent = new Intent(this, ShowComment.class);
			Plan plan = shows.get(position);
			ShowComment.putShareInfo(commentIntent, plan);
			startActivityForResult(commentIntent, requestComment);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_CANCELED counts. requestComment has no case, so coming back
		// from comments changes nothing here.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case requestCity:
				tabIndex = tabCity;
				selectedTabId = R.id.btnCity;
				reload();
				break;
			case requestFocus:
				tabIndex = tabFocus;
				selectedTabId = R.id.btnFocus;
				reload();
				break;
			case requestRefresh:
				reload();
				break;
			case requestPicture: {
				// Requires data holding an EXTRA_IMAGE_PATH extra; that path is passed on to
				// PictureFilter.
				String path = data.getExtras().getString(DlgGetImage.EXTRA_IMAGE_PATH);
				Intent intent = new Intent(this, PictureFilter.class);
				PictureFilter.putFilePath(intent, path);
				startActivity(intent);
			}
				break;
			}
		} else {
			// Re-checks the last requested tab, undoing the radio check left by a tap whose login
			// was cancelled.
			tabGroup.check(selectedTabId);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the feed on return, so changes to shows since the last draw appear.
		adapter.notifyDataSetChanged();
	}
}
