/*
 * Shows hairdressers' work in two layouts, switched by the ivSwitch button: a paged list of salon
 * entries in hairList, and a waterfall of shares in shareList. Both adapters wrap those lists
 * directly, so the load methods clear or refill the same objects and then notify. The sort popup
 * and the all/same-city tabs go through applySort, which restarts whichever layout is active; the
 * same-city tab first requests a location and reloads from onLocated. The publish button checks
 * login and the user's group, then opens an image picker whose result (request 3) opens
 * PictureFilter. Request 1 returns from Login, and request 2 may reload the waterfall.
 */
package com.mirodor.aimeishow.views;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.adapter.FallImageAdapter;
import com.mirodor.aimeishow.adapter.HairerListAdapter;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.model.SalonInfo;
import com.mirodor.aimeishow.data.GeoPoint2;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.utils.LocationHelper;
import com.mirodor.aimeishow.utils.LocationResultListener;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.views.usercenter.Login;
import com.mirodor.aimeishow.views.usercenter.UserSpace;
import com.mirodor.aimeishow.widget.DlgGetImage;
import com.mirodor.aimeishow.widget.PTR_Fall;

import java.util.ArrayList;
import java.util.List;

public class ProShow
		extends
		BaseActivity
		implements
		View.OnClickListener,
		AdapterView.OnItemClickListener,
		RadioGroup.OnCheckedChangeListener,
		ItemClickCallback,
		LocationResultListener
{

	private RadioGroup tabGroup;
	private TextView sortText;
	private ImageView switchButton;

	PullToRefreshListView listView;
	PTR_Fall fallView;
	HairerListAdapter listAdapter;
	FallImageAdapter fallAdapter;
	private PopupWindow sortPopup;

	List shareList = new ArrayList();
	List pendingItems;

	private final int statusNormal = 1;
	private final int statusLoading = 2;
	private final int statusEmpty = 3;
	private final int statusError = 4;

	private final int sortByTime = 1;
	private final int sortByPopularity = 2;
	private final int sortByStar = 3;
	private final int sortNone = 0;

	private final int filterAll = 1;
	private final int filterSameCity = 2;

	/**
	 * Page counter of the waterfall layout, reset to 1 by resetAndLoad.
	 */
	int page = 1;
	boolean sameCityOnly = false;

	/**
	 * Page counter of the list layout, reset to 1 by restartPaging; sortType is shared by both
	 * layouts.
	 */
	int pageIndex = 1;
	int sortType = 1;

	List hairList = new ArrayList();
	List pendingShares;

	private boolean refreshing = false;
	private boolean listMode = true;

	/**
	 * Popup order is time, star, popularity, which differs from the numeric order of the sort
	 * constants; the popup's onItemClick maps between them.
	 */
	private String[] sortLabels = new String[] { "按时间", "按星级", "按人气" };

	private LocationHelper locator = LocationHelper.getInstance();
	/**
	 * The session's shared location object, updated in place by onLocated.
	 */
	private GeoPoint2 locationStore = UserSession.getInstance().getLocation();

	private ItemClickCallback itemListener = new ProShowItemClickListener(this);

	Handler handler = new ProShowHandler(this);

	/**
	 * Reloads page 1 of the active layout only; the other layout is reloaded when updateLayoutMode
	 * switches to it.
	 */
	private void applySort(int st)
	{
		this.sortType = st;
		if (this.listMode)
		{
			this.restartPaging();
		}
		else
		{
			this.resetAndLoad();
		}
	}

	/**
	 * Makes the follow request on the calling thread and hands the outcome to the UI thread.
	 * Without a login it opens Login with request code 1, whose result restarts list paging.
	 */
	void toggleFollow(final int position, final long shopId)
	{
		if (!UserSession.getInstance().isLoggedIn())
		{
			startActivityForResult(new Intent(this, Login.class), 1);
			return;
		}

		// The entry's score is read as the follow flag: 1 becomes 0 and any other value becomes 1,
		// so 0 to 1 means follow and 1 to 0 means unfollow.
		final int oldState = ((SalonInfo) this.hairList.get(position))
				.getScore();
		final int newState = oldState == 1 ? 0 : 1;

		final ApiResult result = AimeiApi.getInstance().setFollow(
				AppUtils.isNonZero(newState),
				UserSession.getInstance().getLoginUser().getUid(), shopId);

		this.runOnUiThread(new ProShowFollowResultTask(this, result, position,
				newState, oldState));

	}

	final void loadHairPage()
	{
		UiMessageHandler.showLoading(this, "");
		new ProShowAltFetchThread(this).start();
	}

	/**
	 * openPage chooses the service image ShowPPT starts on: img0 to img3 pass 0 to 3.
	 */
	private void openPpt(int position, int openPage)
	{
		Intent i = new Intent(ProShow.this, ShowPPT.class);
		SalonInfo hairer = (SalonInfo) hairList.get(position);
		ShowPPT.putPersonalImageList(i, hairer.getServices(), openPage,
				hairer.getPhone(), hairer.getName());
		startActivity(i);
	}

	final void loadShareList()
	{
		UiMessageHandler.showLoading(this, "");
		new ProShowFetchThread(this).start();
	}

	/**
	 * The shared list is cleared and the adapter notified before fetching, so the waterfall shows
	 * no entries from the previous sort or filter.
	 */
	final void resetAndLoad()
	{

		this.page = 1;
		this.shareList.clear();
		this.fallAdapter.notifyDataSetChanged();

		this.loadShareList();
	}

	final void restartPaging()
	{
		pageIndex = 1;
		this.loadHairPage();
	}

	@Override
	public void onItemClick(View view, int position)
	{
		switch (view.getId())
		{
		case R.id.btnShowAttention:
			// The follow button is handled on a worker thread for the tapped position.
			new ProShowItemRefreshThread(this, position).start();

			break;

		case R.id.img0:
			openPpt(position, 0);
			break;
		case R.id.img1:
			openPpt(position, 1);
			break;
		case R.id.img2:
			openPpt(position, 2);
			break;
		case R.id.img3:
			openPpt(position, 3);
			break;
		case R.id.imgAvatar:
			SalonInfo data = (SalonInfo) this.hairList
					.get(position);

			Intent i = new Intent(this, UserSpace.class);
			UserSpace.launch(i, data.getShopId(), data.getLevel(),
					data.getPhone(), data.getName());

			startActivity(i);
			break;
		default:
			break;
		}
	}

	/**
	 * Besides swapping views, this starts a fresh load for the layout now shown; onCreate calls it
	 * with listMode true, so the first screen loads list page 1.
	 */
	private void updateLayoutMode()
	{
		if (this.listMode)
		{
			this.switchButton.setBackgroundResource(R.drawable.proshow_list);
			this.listView.setVisibility(View.VISIBLE);
			this.fallView.setVisibility(View.GONE);
			this.restartPaging();
		}
		else
		{
			this.switchButton.setBackgroundResource(R.drawable.proshow_tile);
			this.listView.setVisibility(View.GONE);
			this.fallView.setVisibility(View.VISIBLE);
			this.resetAndLoad();
		}
	}

	private boolean sameCityRequested = false;

	@Override
	public void onLocated(BDLocation location)
	{
		// Coordinates are stored longitude first; after locating, the sort resets to time.
		locationStore.setLocation(location.getLongitude(),
				location.getLatitude());
		applySort(sortByTime);
	}

	private com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 fallRefreshListener = new ProShowRefreshListener(this);

	private com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 listRefreshListener = new ProShowLoadMoreListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 reloads whatever the resultCode; request 2 reloads only when the waterfall is
		// the visible layout.
		switch (requestCode)
		{
		case 1:
			this.restartPaging();
			break;
		case 2:
			if (resultCode != RESULT_CANCELED)
			{
				if (fallView.getVisibility() == View.VISIBLE)
					this.resetAndLoad();
			}
			break;
		case 3:
			if (resultCode != RESULT_CANCELED)
			{
				// Path of the picked image from the DlgGetImage result, passed on through
				// PictureFilter.putFilePath.
				String path = data.getExtras().getString(DlgGetImage.EXTRA_IMAGE_PATH);
				Intent j = new Intent(this, PictureFilter.class);
				PictureFilter.putFilePath(j, path);
				startActivity(j);
			}
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		switch (checkedId)
		{
		case R.id.rbAll:
			this.sameCityOnly = false;
			this.applySort(sortByTime);
			break;
		case R.id.rbSameCity:
			this.sameCityOnly = true;
			// Later same-city selections reuse the stored location without locating again.
			if (!this.sameCityRequested)
			{
				// locate once; the listing reloads from onLocated
				UiMessageHandler.showLoading(this, "");
				this.locator.requestLocation(this);
				this.sameCityRequested = true;
			}
			else
			{
				this.applySort(sortByTime);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id)
	{
		// For example, tapping the second row (position 1) sets sortType to sortByStar, which is
		// 3, and shows its label.
		sortPopup.dismiss();
		String str = "";
		switch (position)
		{
		case 0:
			str = "按时间";
			this.applySort(sortByTime);
			break;
		case 1:
			str = "按星级";
			this.applySort(sortByStar);
			break;
		case 2:
			str = "按人气";
			this.applySort(sortByPopularity);
			break;
		}
		this.sortText.setText(str);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tvSort:
			// Opens the popup below the sort text, shifted 5 pixels left.
			this.sortPopup.showAsDropDown(v, -5, 0);
			break;
		case R.id.ivSwitch:
			this.listMode = !(this.listMode);
			this.updateLayoutMode();
			break;
		case R.id.btnRight:

			if (AppUtils.checkLogin(this))
			{
				// user type 7 may not publish here
				if (UserSession.getInstance().getLoginUser().getGid() == 7)
				{
					UiMessageHandler.showToast("抱歉,仅发型师可发表专业秀!\n顾客请到\"看发型\"中发布!");
					return;
				}
				// Request code 3 is handled in onActivityResult, which opens PictureFilter with
				// the chosen file.
				DlgGetImage.show(this, 3);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// All setup is skipped when the base class flags a restart.
		if (restarting)
		{
			return;
		}

		setContentLayout(R.layout.lo_proshow, 0);
		setTitleText("名师名作");
		setRightButton(0, "发布作品", this);

		this.tabGroup = (RadioGroup) this.findViewById(R.id.rgTab);
		this.switchButton = (ImageView) this.findViewById(R.id.ivSwitch);
		this.sortText = (TextView) this.findViewById(R.id.tvSort);

		this.switchButton.setOnClickListener(this);
		this.tabGroup.setOnCheckedChangeListener(this);
		this.sortText.setOnClickListener(this);

		this.listView = (PullToRefreshListView) this
				.findViewById(R.id.lvHairerList);
		this.listView.setOnRefreshListener(this.listRefreshListener);
		this.listAdapter = new HairerListAdapter(this, this.hairList, this);
		this.listView.setAdapter(this.listAdapter);
		this.listView.getRefreshableView().setDividerHeight(0);

		this.fallView = (PTR_Fall) this.findViewById(R.id.fallShare);
		this.fallView.setOnRefreshListener(this.fallRefreshListener);

		this.fallAdapter = new FallImageAdapter(this, fallView, this.shareList,
				itemListener);
		this.fallView.setAdapter(this.fallAdapter);

		// Must run after both adapters and refresh listeners are set, because it starts the first
		// load.
		this.updateLayoutMode();

		View pupo = this.getLayoutInflater().inflate(R.layout.pupo_hairstyle,
				null);
		ListView styleList = (ListView) pupo.findViewById(R.id.styleTxt);
		styleList.setOnItemClickListener(this);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.pupo_list_item, this.sortLabels);
		styleList.setAdapter(adapter);

		// Focusable, with outside touches enabled and a transparent background drawable, so a tap
		// outside closes the popup and it receives key events.
		this.sortPopup = new PopupWindow(pupo, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, false);
		this.sortPopup.setContentView(pupo);
		this.sortPopup.setOutsideTouchable(true);
		this.sortPopup.setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		this.sortPopup.setFocusable(true);
	}
}
