/*
 * A tabbed activity that lists article channels in a ViewPager with a TabPageIndicator. On first
 * creation it shows the loading indicator and starts DiyFindLoadThread, which fills
 * pendingChannels. DiyFindHomeHandler then moves those into channels and refreshes the pager and
 * tabs. Each tab's DiyChannelPage is created by DiyFindPagerAdapter and cached in pages.
 */
package com.mirodor.aimeishow.views.beautyNews;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DiyFindHome extends BaseActivity
{
	List channels = new ArrayList();
	/**
	 * Filled by DiyFindLoadThread and set to null by the handler after it is merged into channels.
	 */
	List pendingChannels;
	/**
	 * Keyed by tab position, so each channel's list view and items are created only once.
	 */
	HashMap pages = new HashMap();
	DiyFindPagerAdapter adapter;
	TabPageIndicator indicator;
	private ViewPager pager;
	Handler handler;
	
	public DiyFindHome()
	{
		// Created in the constructor, so the handler is bound to the thread that builds the
		// activity, and messages from the load threads are handled there.
		handler = new DiyFindHomeHandler(this);
	}

	public void loadChannels()
	{
		UiMessageHandler.showLoading(this, "");
		new DiyFindLoadThread(this).start();
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!restarting) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentLayout(R.layout.lo_diyfind_home, 0);
			setTitleText("美发新发现");

			pager = (ViewPager)findViewById(R.id.pager);
			indicator = (TabPageIndicator)findViewById(R.id.indicator);
				
			adapter = new DiyFindPagerAdapter(this);
			pager.setAdapter(adapter);
			
			indicator.setViewPager(pager);
			
			// Called only after the adapter and indicator exist, because the handler refreshes
			// both when the channels arrive.
			loadChannels();
		}
	}
}
