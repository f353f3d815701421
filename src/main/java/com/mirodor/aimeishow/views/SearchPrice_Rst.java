/*
 * Lists stylists for the type and level passed from SearchPrice. onCreate starts a location
 * request, and only onLocated loads the first page, after writing the fix into userLocation. Later
 * pull-ups call loadPage without resetting page. PriceSearchThread and FollowThread receive this
 * activity and use its fields and follow; updates reach the UI through handler or runOnUiThread.
 * Following needs a login, and returning from the login screen reloads page 1.
 */
package com.mirodor.aimeishow.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.baidu.location.BDLocation;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.adapter.SearchPriceAdapter;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.model.ShopDetail;
import com.mirodor.aimeishow.data.GeoPoint2;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.utils.LocationHelper;
import com.mirodor.aimeishow.utils.LocationResultListener;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.views.usercenter.Login;
import com.mirodor.aimeishow.views.usercenter.UserSpace;

import java.util.ArrayList;
import java.util.List;

public class SearchPrice_Rst extends BaseActivity implements
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener, ItemClickCallback,
		LocationResultListener {

	PullToRefreshListView listView;
	SearchPriceAdapter adapter;

	List items = new ArrayList();
	List results;
	/**
	 * Replaced by readExtras; Bundle.getInt yields 0 if the extra is missing.
	 */
	int type = 1;
	String level = "0";
	int page = 1;
	/**
	 * Taken from UserSession when the activity is built; onLocated writes the new longitude and
	 * latitude into this object.
	 */
	GeoPoint2 userLocation = UserSession.getInstance().getLocation();

	Handler handler = new PriceRstHandler(this);
	/**
	 * First page number; reloadFirstPage sets page to it.
	 */
	private final int startPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!restarting) {
			setContentLayout(R.layout.common_ptrlist, 0);
			setTitleText("发型师");
			readExtras();
			listView = (PullToRefreshListView) contentView;
			listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
			// A divider height of 0 removes the list's separator lines.
			listView.getRefreshableView().setDividerHeight(0);
			adapter = new SearchPriceAdapter(this, items, this);
			listView.setAdapter(adapter);
			listView.setOnRefreshListener(this);
			UiMessageHandler.showLoading(this, "定位中...");
			// Loading waits for the location, since the first page is requested only in onLocated.
			LocationHelper.getInstance().requestLocation(this);
		}
	}

	public static void putExtras(Intent intent, int type, String level) {
		intent.putExtra("type", type);
		intent.putExtra("level", level);
	}

	private void readExtras() {
		Bundle bundle = getIntent().getExtras();
		type = bundle.getInt("type");
		level = bundle.getString("level");
	}

	private void loadPage() {
		UiMessageHandler.showLoading(this, "");
		new PriceSearchThread(this).start();

	}

	private void reloadFirstPage() {
		page = startPage;
		loadPage();
	}

	@Override
	public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase source) {
		loadPage();

	}

	@Override
	public void onItemClick(View view, int position) {
		switch (view.getId()) {
		case R.id.btnShowAttention:
			new FollowThread(this, position).start();
			break;
		case R.id.loIr:
			Intent intent = new Intent(this, UserSpace.class);
			ShopDetail shop = ((ShopDetail) items.get(position));
			UserSpace.launch(intent, shop.getUid(), shop.getGid(),
					shop.getNickName(), shop.getAvatar());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Toggles the follow state of the row at position: a row shown as followed sends false, and an
	 * unfollowed one sends true. The API call blocks the calling thread, and the list change is
	 * posted with runOnUiThread because views may only be touched on the UI thread. Without a
	 * login, the login screen opens with request code 1 instead.
	 */
	void follow(int position, long shopId) {
		if (!UserSession.getInstance().isLoggedIn()) {
			startActivityForResult(new Intent(this, Login.class), 1);
		} else {
			boolean set = !((ShopDetail) items.get(position)).isFollowed();
			ApiResult result = AimeiApi.getInstance().setFollow(set,
					UserSession.getInstance().getLoginUser().getUid(), shopId);
			UiMessageHandler.dismissLoading();
			runOnUiThread(new FollowUpdateRunnable(this, result, position, set));
		}
	}

	@Override
	public void onLocated(BDLocation location) {
		UiMessageHandler.dismissLoading();
		userLocation.setLocation(location.getLongitude(), location.getLatitude());
		reloadFirstPage();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Code 1 is the login request from follow; page 1 is reloaded whatever the result code.
		case 1:
			reloadFirstPage();
			break;
		}

	}

}
