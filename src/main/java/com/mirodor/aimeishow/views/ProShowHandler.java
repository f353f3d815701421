/*
 * Applies the results of background loads to the two views of one screen. For either view, page 1
 * clears the old list before anything is added, so it is cleared even when the new batch is empty.
 * An empty batch shows the all-loaded notice instead. Each case clears its own pending buffer and
 * ends its own view's refresh.
 */
package com.mirodor.aimeishow.views;

import android.os.Handler;
import android.os.Message;

import com.mirodor.aimeishow.utils.UiMessageHandler;

class ProShowHandler extends Handler {
	final ProShow show;
	
	ProShowHandler(ProShow show) {
		this.show = show;
	}
	
	// 1 and 2 finish a load of the waterfall view, 3 and 4 one of the list view
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (show.page == 1) {
				show.shareList.clear();
				show.fallAdapter.notifyDataSetChanged();
			}
			if (show.pendingShares.size() == 0) {
				UiMessageHandler.showLoadingText("已全部加载!");
				break;
			}
			show.shareList.addAll(show.pendingShares);
			show.fallAdapter.notifyDataSetChanged();
			// The page counter advances only after a non-empty batch, so an empty reply leaves it
			// unchanged.
			show.page++;
			break;
		case 2:
			break;
		case 3:
			if (show.pageIndex == 1) {
				show.hairList.clear();
				show.listAdapter.notifyDataSetChanged();
			}
			if (show.pendingItems.size() == 0) {
				UiMessageHandler.showLoadingText("已全部加载!");
				show.pendingItems = null;
				show.listView.onRefreshComplete();
				return;
			}
			show.hairList.addAll(show.pendingItems);
			show.listAdapter.notifyDataSetChanged();
			// Only a first page scrolls the list back to the top.
			if (show.pageIndex == 1)
				show.listView.getRefreshableView().setSelection(0);
			show.pageIndex++;
			show.pendingItems = null;
			show.listView.onRefreshComplete();
			return;
		case 4:
			show.pendingItems = null;
			show.listView.onRefreshComplete();
			return;
		default:
			return;
		}
		show.pendingShares = null;
		show.fallView.onRefreshComplete();
	}
}
