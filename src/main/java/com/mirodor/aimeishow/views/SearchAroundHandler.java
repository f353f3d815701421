/*
 * Handles load results for SearchAround on the thread that owns the handler. Message 1 merges a
 * page of results into the list and then falls through to message 2, which ends the
 * pull-to-refresh. A message is acted on only when its obj is the list of the most recent load.
 */
package com.mirodor.aimeishow.views;

import android.os.Handler;
import android.os.Message;

import com.mirodor.aimeishow.utils.UiMessageHandler;

class SearchAroundHandler extends Handler 
{
	final SearchAround around;
	
	SearchAroundHandler(SearchAround around)
	{
		super();
		this.around = around;
	}
	
	@Override
	public void handleMessage(Message msg) 
	{
		// This is an identity check: each SearchAroundLoadThread sends its own results list, and
		// only the newest thread's list is stored in searchResults.
		if (msg.obj != around.searchResults)
			return; // a later load has replaced this one
		switch (msg.what) {
		case 1:
			// Page 1 means a fresh search, so the old rows are cleared before the new ones are
			// added.
			if (around.page == 1) {
				around.items.clear();
				around.adapter.notifyDataSetChanged();
			}
			
			// An empty page leaves page unchanged, so the next pull asks for the same page again.
			if (around.searchResults.size() == 0) {
				UiMessageHandler.showLoadingText("已全部加载!");
			} else {
				around.items.addAll(around.searchResults);
				around.adapter.notifyDataSetChanged();
				if (around.page == 1) {
					around.listView.getRefreshableView().setSelection(0);
				}
				// After page 1 is added, page becomes 2, the next page to request.
				around.page += 1;
			}
			// fall through
		case 2:
			around.searchResults = null;
			around.listView.onRefreshComplete();
		}
	}
	
}
