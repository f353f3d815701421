/*
 * Searches nearby entries by keyword and by a type taken from the checked tab's tag, showing
 * results in a pull-up list backed by items. The first search waits for a location: onCreate
 * requests it, and onLocated stores the coordinates and calls resetSearch. Tab changes, the search
 * button and a non-cancelled return from Login restart at the first page. Pulling up calls
 * loadSearchPage without resetting page. Follow taps need a login and run on
 * SearchAroundItemThread, and the outcome is posted back to the UI thread.
 */
package com.mirodor.aimeishow.views;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.location.BDLocation;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.adapter.SalonAdapter;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.model.ShopDetail;
import com.mirodor.aimeishow.data.GeoPoint2;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.utils.AppConfig;
import com.mirodor.aimeishow.utils.LocationHelper;
import com.mirodor.aimeishow.utils.LocationResultListener;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.views.usercenter.Login;
import com.mirodor.aimeishow.views.usercenter.UserSpace;

import java.util.ArrayList;
import java.util.List;

public class SearchAround extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener,
		ItemClickCallback, LocationResultListener {
	
	
	
	PullToRefreshListView listView;
	

	SalonAdapter adapter;
	private RadioGroup tabGroup;
	List searchResults;
	private EditText keywordInput;
	private RadioButton customerButton;
	

	/**
	 * Backing list handed to SalonAdapter; its entries are read by position as ShopDetail.
	 */
	List items = new ArrayList();

	private final int firstPage = 1;

	int page=1;
	int searchType;
	/**
	 * Holds the keyword last submitted with the search button; typing alone does not change it.
	 */
	String keyword="";

	private LocationHelper locator = LocationHelper.getInstance();
	GeoPoint2 locationStore = UserSession.getInstance().getLocation();

	Handler handler = new SearchAroundHandler(this);

	/**
	 * The new follow state is the negation of the entry's current flag. The API call runs on the
	 * calling thread, and the loading dialog shown in onItemClick is closed before the result goes
	 * to the UI thread.
	 */
	void toggleFollow(final int position, final long userId) {
		boolean follow = !((ShopDetail) this.items.get(position)).isFollowed();
		final ApiResult result = AimeiApi.getInstance().setFollow(follow,
				UserSession.getInstance().getLoginUser().getUid(), userId);
		
		UiMessageHandler.dismissLoading();

		this.runOnUiThread(new SearchAroundFollowTask(this, result, position, follow));
	}

	private void loadSearchPage() {
		UiMessageHandler.showLoading(this, "");

		new SearchAroundLoadThread(this).start();

	}

	/**
	 * Every new search starts from firstPage.
	 */
	private void resetSearch() {
		this.page = this.firstPage;
		
		loadSearchPage();
	}

	@Override
	public void onItemClick(View v, int position) {
		
		switch (v.getId()) {
		case R.id.btnShowAttention:
			// When not logged in, this opens Login with request code 1 and stops; onActivityResult
			// then restarts the search unless it was cancelled.
			if (!UserSession.getInstance().isLoggedIn()) {
				startActivityForResult(new Intent(this, Login.class), 1);
				return;
			}
			UiMessageHandler.showLoading(this, "请求中...");
			new SearchAroundItemThread(this, position).start();
			break;

		case R.id.loMain:
			ShopDetail detail = ((ShopDetail)this.items.get(position));
			Intent i = new Intent(this,UserSpace.class);
			UserSpace.launch(i,
			detail.getUid(),detail.getGid(),detail.getNickName(),detail.getAvatar());
			this.startActivity(i);
			break;
		default:
			break;
		}
	}

	@Override
	public void onLocated(BDLocation location) {
		// Closes the dialog shown since onCreate started locating.
		UiMessageHandler.dismissLoading();
		locationStore.setLocation(location.getLongitude(),
				location.getLatitude());

		this.resetSearch();
	}

	@Override
	public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
		loadSearchPage();
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored, so backing out of Login leaves the list as it was.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
		case 1:
			this.resetSearch();
			break;
		}
	}

	@Override
	public void onCheckedChanged(final RadioGroup group, final int id) {
		// Each tab must carry an integer tag, or parsing throws. For example, a tab tagged "2"
		// sets searchType to 2.
		View v = this.findViewById(id);
		this.searchType = Integer.parseInt(v.getTag().toString());
		this.resetSearch();
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.btnMap:
			this.startActivity(new Intent(this, ShowMap.class));
			break;
		case R.id.btnClear:
			this.keywordInput.setText("");
			break;
		case R.id.btnSearch:
			this.keyword = this.keywordInput.getText().toString();
			int id = this.tabGroup.getCheckedRadioButtonId();
			View tab = this.tabGroup.findViewById(id);
			this.searchType = Integer.parseInt(tab.getTag().toString());

			this.resetSearch();
			break;
		default:
			break;

		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (restarting) {
			return;
		}

		setContentLayout(R.layout.lo_search_around, 0);

		setTitleText("周    边");

		this.keywordInput = (EditText) this.findViewById(R.id.etKeyWord);
		this.tabGroup = (RadioGroup) this.findViewById(R.id.tabSearch);
		this.customerButton = (RadioButton) this.findViewById(R.id.btnCustomer);
		this.findViewById(R.id.btnMap).setOnClickListener(this);
		this.findViewById(R.id.btnSearch).setOnClickListener(this);
		this.findViewById(R.id.btnClear).setOnClickListener(this);
		this.tabGroup.setOnCheckedChangeListener(this);

		this.listView = (PullToRefreshListView) this
				.findViewById(R.id.listView);
		this.listView.setOnRefreshListener(this);
		// Only pulling up triggers onRefresh, which loads more rather than reloading.
		this.listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		this.adapter = new SalonAdapter(this, this.items, this);
		this.listView.setAdapter(this.adapter);

		// Opaque gray divider, 2 pixels high.
		this.listView.getRefreshableView()
				.setDivider(new ColorDrawable(0xffd7d7d7));
		this.listView.getRefreshableView().setDividerHeight(2);

		// Initial type comes from the tab checked in the layout; the layout must have one checked
		// for this lookup to work.
		this.searchType = Integer.parseInt(this.tabGroup.findViewById(
				this.tabGroup.getCheckedRadioButtonId()).getTag().toString());

		// the first search starts once the location is known
		UiMessageHandler.showLoading(this, "定位中...");
		this.locator.requestLocation(this);
		
		
		
		if(AppConfig.appFolder=="mingfashijia"){
			customerButton.setBackgroundResource(R.drawable.sa_searchcustomer_mfsj);
		}
		

	}
}
