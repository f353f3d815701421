/*
 * Handles results on the DiyFindHome thread. Message 1 merges the loaded channel list into the
 * tabs. Message 2 merges a page of articles into the DiyChannelPage sent as msg.obj, then falls
 * through to message 3, which clears that page's fetched list and ends its pull-to-refresh.
 */
package com.mirodor.aimeishow.views.beautyNews;

import android.os.Handler;
import android.os.Message;

import com.mirodor.aimeishow.utils.UiMessageHandler;

class DiyFindHomeHandler extends Handler
{
	final DiyFindHome home;
	
	DiyFindHomeHandler(DiyFindHome home)
	{
		super();
		this.home = home;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void dispatchMessage(Message msg) {
		// The base call runs handleMessage before the switch below.
		super.dispatchMessage(msg);
		switch (msg.what) {
		case 1: {
			home.channels.addAll(home.pendingChannels);
			home.adapter.notifyDataSetChanged();
			home.indicator.notifyDataSetChanged();
			home.pendingChannels = null;
			break;
		}
		case 2: {
			final DiyChannelPage page = (DiyChannelPage)msg.obj;
			// Page 1 means a fresh load, so the old items are cleared first.
			if (page.page == 1) {
				page.items.clear();
				page.adapter.notifyDataSetChanged();
			}
			
			// An empty result leaves page unchanged, so the next pull-up asks for the same page
			// again.
			if (page.fetched.size() == 0) {
				UiMessageHandler.showLoadingText("已全部加载!");
			} else {
				page.items.addAll(page.fetched);
				page.adapter.notifyDataSetChanged();
				if (page.page == 1) {
					page.listView.getRefreshableView().setSelection(0);
				}
				page.page += 1;
			}
		}
		// fall through
		case 3: {
			final DiyChannelPage page = (DiyChannelPage)msg.obj;
			// Setting fetched to null and ending the refresh happen for every message 2 as well,
			// through the fall-through.
			page.fetched = null;
			page.listView.onRefreshComplete();
		}
		}
	}
	
}
