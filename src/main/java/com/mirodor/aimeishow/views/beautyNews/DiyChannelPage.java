/*
 * Holds the state of one article channel tab: its pull-to-refresh list view, adapter, shown items
 * and paging counter. refresh and loadPage start a DiyChannelLoadThread, which fills fetched.
 * DiyFindHomeHandler then appends fetched to items, advances page and ends the refresh. Pulling
 * down starts again from page 1; pulling up asks for the next page.
 */
package com.mirodor.aimeishow.views.beautyNews;

import android.graphics.drawable.ColorDrawable;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.adapter.ThemeAdapter;
import com.mirodor.aimeishow.utils.UiMessageHandler;

import java.util.ArrayList;
import java.util.List;

class DiyChannelPage
{
	final DiyFindHome home;
	PullToRefreshListView listView;
	boolean loaded;
	String channelName;
	int channelId;
	/**
	 * The next page to request. It starts at 1 and is raised by the handler only after a non-empty
	 * page is added.
	 */
	int page;
	ThemeAdapter adapter;
	/**
	 * Backs the adapter; the handler changes it and then notifies the adapter.
	 */
	List items;
	/**
	 * Holds the list of the request in flight; it is null between a handled result and the next
	 * load.
	 */
	List fetched;
	private OnRefreshListener2 refreshListener;
	
	public DiyChannelPage(DiyFindHome home, int channelId, String channelName) 
	{
		this.home = home;
		this.loaded = false;
		this.items = new ArrayList();
		this.page = 1;
		// The refresh listener, like the item click listener, works on this page object.
		this.refreshListener = new DiyChannelRefreshListener(this);
		this.channelId = channelId;
		this.channelName = channelName;
		
		listView = (PullToRefreshListView)home.getLayoutInflater().inflate(R.layout.common_ptrlist, null);
		this.listView.getRefreshableView().setDivider(new ColorDrawable(0xbac6c4c4));
		this.listView.getRefreshableView().setDividerHeight(1);
		listView.setOnRefreshListener(refreshListener);
		adapter = new ThemeAdapter(home, items);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new DiyChannelItemClickListener(this));
	}
	
	/**
	 * Going back to page 1 makes the handler clear the items before it adds the new ones.
	 */
	void refresh() 
	{
		this.page = 1;
		loadPage();
	}
	
	/**
	 * Requests the current value of page; the handler decides whether to clear, append or report
	 * that everything is loaded.
	 */
	void loadPage() 
	{
		UiMessageHandler.showLoading(home, "");
		new DiyChannelLoadThread(this).start();
	}
}
