/*
 * Builds the home screen: a ViewPager banner of ads that advances on a timer, four hot-search
 * radio buttons, and tiles that each open a feature screen. onCreate binds views and click
 * handlers, fills homeData through DataLoader, and copies its ads into the ads list and its first
 * four keywords into the radios. It then starts HomeLoadThread and a five-second Timer task. Every
 * click goes through onClick, which starts a screen by view id, and the price/customer tile picks
 * its target from isVip. onResume recomputes the VIP state from the session, onPause and onResume
 * keep the paused flag current, and onDestroy cancels the timer.
 */
package com.mirodor.aimeishow.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.model.HistoryHolder;
import com.mirodor.aimeishow.model.HomeEntry;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.utils.DataLoader;
import com.mirodor.aimeishow.views.beautyNews.DiyFindHome;
import com.mirodor.aimeishow.views.hairdesign.HDesign_ChooseImg;
import com.mirodor.aimeishow.views.hairdye.HairDye_Home;
import com.mirodor.aimeishow.views.reserve.ReserveManager;
import com.tencent.stat.StatService;
import com.viewpagerindicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class Home extends BaseActivity implements View.OnClickListener
{
	PagerAdapter pagerAdapter;
	private Timer timer = new Timer();
	ViewPager pager;
	Handler pagerHandler;
	boolean paused;

	RadioButton mark0Radio, mark1Radio, mark2Radio, mark3Radio;

	private View diyView, priceView, customerView;

	HistoryHolder homeData = new HistoryHolder();

	List<HomeEntry> ads = new ArrayList<HomeEntry>();
	private boolean isVip = false;
	private final int typeOne = 1;
	private final int typeTwo = 2;

	/**
	 * The handler and adapter are built with this activity at construction, before onCreate, so
	 * pager has an adapter ready when it is bound.
	 */
	public Home()
	{
		paused = false;
		pagerHandler = new HomeHandler(this);
		pagerAdapter = new HomeBannerAdapter(this);
	}

	@Override
	public void onBackPressed()
	{
		// Back on the home tab quits through AppUtils.exitApp rather than only finishing this
		// activity.
		AppUtils.exitApp(this);
	}

	/**
	 * 获取banner广告
	 */
	private void fetchAds()
	{
		new HomeLoadThread(this).start();
	}


	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// The four hot-search radios share one path: the button's current label is the search
			// keyword, so labels set from homeData.keywords in onCreate feed straight into the
			// search.
			case R.id.radMark0:
			case R.id.radMark1:
			case R.id.radMark2:
			case R.id.radMark3:
				// 热门搜索
				openSearchResult(((TextView) v).getText().toString());
				break;
			case R.id.radMore:
				// 获取更多热门搜索
				startActivity(new Intent(this, SearchHair_HotMark_1.class));
				break;
			case R.id.btnBeautyDiy:
				// 美丽DIY
				startActivity(new Intent(this, DiyFindHome.class));
				break;
			case R.id.loProshow:
				// 拍秀大赛
				startActivity(new Intent(this, ProShow.class));
				break;
			case R.id.loHairDesign:
				// 发型设计
				startActivity(new Intent(this, HDesign_ChooseImg.class));
				break;
			case R.id.loHairDyeing:
				// 染发
				startActivity(new Intent(this, HairDye_Home.class));
				break;
			// isVip is refreshed in onResume, so the target follows the last resume: a gid-8 user
			// opens ReserveManager, and anyone else opens SearchPrice.
			case R.id.loSPriceAndCusMng:
				if (isVip)
					// vip进入客户管理
					startActivity(new Intent(this, ReserveManager.class));
				else
					// 否则进入查价
					startActivity(new Intent(this, SearchPrice.class));
				break;
			case R.id.loSearchAround:
				// 周边搜索
				startActivity(new Intent(this, SearchAround.class));
				break;
		}
	}

	private void openSearchResult(String key)
	{
		Intent i = new Intent(this, SearchHair_Rst.class);
		// The same keyword fills both extras that SearchHair_Rst.putExtras takes.
		SearchHair_Rst.putExtras(i, key, key);
		this.startActivity(i);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentLayout(R.layout.lo_home_new, 0);
		this.setTitleText("秀秀发");
		this.setBackVisible(false);

		// 绑定视图
		pager = (ViewPager) this.findViewById(R.id.vpAds);
		diyView = this.findViewById(R.id.btnBeautyDiy);
		priceView = this.findViewById(R.id.btnSearchPrice);
		customerView = this.findViewById(R.id.btnCustomerMng);
		mark0Radio = (RadioButton) this.findViewById(R.id.radMark0);
		mark1Radio = (RadioButton) this.findViewById(R.id.radMark1);
		mark2Radio = (RadioButton) this.findViewById(R.id.radMark2);
		mark3Radio = (RadioButton) this.findViewById(R.id.radMark3);

		this.findViewById(R.id.loProshow).setOnClickListener(this);
		this.findViewById(R.id.loHairDesign).setOnClickListener(this);
		this.findViewById(R.id.loHairDyeing).setOnClickListener(this);
		this.findViewById(R.id.loSearchAround).setOnClickListener(this);
		this.findViewById(R.id.loSPriceAndCusMng).setOnClickListener(this);

		// 绑定事件
		diyView.setOnClickListener(this);
		mark0Radio.setOnClickListener(this);
		mark1Radio.setOnClickListener(this);
		mark2Radio.setOnClickListener(this);
		mark3Radio.setOnClickListener(this);
		this.findViewById(R.id.radMore).setOnClickListener(this);

		// 加载广告(地址)
		DataLoader.loadAdsKeywords(homeData);

		// 设置广告数据源
		ads.addAll(homeData.ads);

		// 设置热点数据源
		List hotmark = homeData.keywords;
		// homeData.ads is copied into ads right after loadAdsKeywords returns, so only what that
		// call has stored by then appears. With fewer than four keywords, e.g. three, no radio is
		// relabelled and all four keep their layout text; with more than four, only the first four
		// are used.
		if (hotmark.size() >= 4)
		{
			mark0Radio.setText((CharSequence) hotmark.get(0));
			mark1Radio.setText((CharSequence) hotmark.get(1));
			mark2Radio.setText((CharSequence) hotmark.get(2));
			mark3Radio.setText((CharSequence) hotmark.get(3));
		}

		// 设置图片滚动区域
		pager.setAdapter(pagerAdapter);
		AppUtils.setPagerScrollSpeed(pager, 600);
		// 设置图片标注点
		LinePageIndicator piAds = (LinePageIndicator) this.findViewById(R.id.piAds);
		piAds.setViewPager(pager);
		piAds.setUnselectedColor(0xffc2c2c2);
		piAds.setSelectedColor(0xffff548b);
		// Line width and stroke are both 5 times the density AppUtils reports, so at density 2.0
		// both are 10.
		piAds.setLineWidth(5 * AppUtils.getScreenDensity());
		piAds.setStrokeWidth(5 * AppUtils.getScreenDensity());
		// 加载广告图片
		fetchAds();
		// The auto-scroll task first runs 5000 ms after creation and then every 5000 ms on the
		// timer's own thread, not the UI thread.
		timer.schedule(new HomeAutoScrollTask(this), 5000, 5000);

		this.setRightButton(-1, "v" + AppUtils.getVersionName(), null);

		// Runs after setRightButton has placed the version label, e.g. "v" followed by the version
		// name.
		rightButton.setTextSize(16);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Cancelling stops the five-second task; a java.util.Timer thread is not a daemon by
		// default, so without this it would keep running after the activity is gone.
		timer.cancel();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// paused stays true from here until the next onResume.
		this.paused = true;
		StatService.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// VIP means logged in with gid 8, and isLoggedIn is checked first so getLoginUser is only
		// read when there is a session. The views are swapped only when the value changes: isVip
		// starts false, so a gid-8 login flips it to true, hides the price button and shows
		// customer management.
		boolean vip = UserSession.getInstance().isLoggedIn() && UserSession.getInstance().getLoginUser().getGid() == 8;
		if (vip != this.isVip)
		{
			this.setVipVisibility(vip);
			this.isVip = vip;
		}

		this.paused = false;
		StatService.onResume(this);
	}

	private void setVipVisibility(boolean vip)
	{
		// VIP hides priceView and shows customerView, and non-VIP does the reverse, so exactly one
		// of the two is visible.
		if (vip)
		{
			priceView.setVisibility(View.GONE);
			customerView.setVisibility(View.VISIBLE);
		}
		else
		{
			priceView.setVisibility(View.VISIBLE);
			customerView.setVisibility(View.GONE);
		}
	}
}
