/*
 * Applies results of message-list loads and deletions on the handler's thread. Private and
 * notification messages each have a loaded case, which merges the fetched page into its
 * adapter-backed list, and a failed case; both end by dropping the temporary list and stopping the
 * refresh indicator. Delete cases remove the entry at msg.arg1.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.os.Handler;
import android.os.Message;

import com.mirodor.aimeishow.utils.UiMessageHandler;

class MsgHandler extends Handler {

	final MsgActivity activity;
	
	MsgHandler(MsgActivity msgActivity) {
		activity = msgActivity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case MsgActivity.MSG_PRIVATE_LOADED:
			// Page 1 marks a fresh load, so old entries are cleared before merging; the page
			// counter shared by both lists advances only when the page had entries.
			if (activity.page == 1) {
				activity.privateMsgs.clear();
				activity.privateAdapter.notifyDataSetChanged();
			}
			if (activity.privateList.size() == 0) {
				UiMessageHandler.showLoadingText("已全部加载!");
			} else {
				activity.privateMsgs.addAll(activity.privateList);
				activity.privateAdapter.notifyDataSetChanged();
				
				if (activity.page == 1) {
					activity.listView.getRefreshableView().setSelection(0);
				}
				
				activity.page++;
			}
			// fall through to stop refresh
		case MsgActivity.MSG_PRIVATE_LOAD_FAILED:
			activity.privateList = null;
			activity.listView.onRefreshComplete();
			break;
		case MsgActivity.MSG_NOTIFY_LOADED:
			if (activity.page == 1) {
				activity.notifyMsgs.clear();
				activity.msgAdapter.notifyDataSetChanged();
			}
			if (activity.notifyList.size() == 0) {
				UiMessageHandler.showLoadingText("已全部加载!");
				activity.notifyList = null;
				activity.listView.onRefreshComplete();
				return;
			}
			activity.notifyMsgs.addAll(activity.notifyList);
			activity.msgAdapter.notifyDataSetChanged();
			
			if (activity.page == 1) {
				activity.listView.getRefreshableView().setSelection(0);
			}
			
			activity.page++;
			activity.notifyList = null;
			activity.listView.onRefreshComplete();
			return;
		case MsgActivity.MSG_NOTIFY_LOAD_FAILED:
			activity.notifyList = null;
			activity.listView.onRefreshComplete();
			return;
		case MsgActivity.MSG_PRIVATE_DELETED:
		{
			// arg1 is an int, so remove(int) treats it as a position, which must still be in range
			// for the current list.
			activity.privateMsgs.remove(msg.arg1);
			activity.privateAdapter.notifyDataSetChanged();
		}
		return;
		case MsgActivity.MSG_NOTIFY_DELETED:
		{
			activity.notifyMsgs.remove(msg.arg1);
			activity.msgAdapter.notifyDataSetChanged();
		}
		return;
		}
	}

}
