/*
 * Handles taps inside a notification row. The message is looked up by position; a tap on the
 * avatar opens the sender's user space, and a tap on the row body routes by the message's type
 * code to the user space, a shared post, the comment page or a reservation screen. Unlisted type
 * codes and other views do nothing.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.content.Intent;
import android.view.View;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.model.MessageEvent;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.views.ShowComment;
import com.mirodor.aimeishow.views.reserve.ReserveManager;
import com.mirodor.aimeishow.views.reserve.ReserveMng_Customer;

class MsgItemClickCallback implements ItemClickCallback {

	final MsgActivity activity;
	
	MsgItemClickCallback(MsgActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(View view, int position) {
		// The position is taken as an index into notifyMsgs, not privateMsgs.
		MessageEvent msg = (MessageEvent) activity.notifyMsgs.get(position);
		
		switch (view.getId()) {
		case R.id.loIr:
			switch (msg.getType()) {
			case 1003:
				Intent fanSpace = new Intent(activity, UserSpace.class);
				UserSpace.launch(fanSpace, msg.getUid(), msg.getGid(),
						msg.getSenderName(), msg.getAvatar());
				activity.startActivity(fanSpace);
				break;
			case 1001:
			case 1002:
			case 1011:
				// to the shareDetail page
				if (msg.getShare().getShareId() == 0) {
					UiMessageHandler.showLoadingText("这个分享貌似已被你删除哦!");
				} else {
					Intent toShare = new Intent(activity, ShowComment.class);
					ShowComment.putShareId(toShare, msg.getShare().getShareId());
					activity.startActivity(toShare);
				}
				break;
			case 1005:
				// to the comment page
				Intent commentMe = new Intent(activity, CommentMe.class);
				// The comment page is opened for the logged-in user's own id, not the sender's.
				CommentMe.putHairerId(commentMe, UserSession.getInstance()
						.getLoginUser().getUid());
				activity.startActivity(commentMe);
				break;
			case 1008:
				// to reserve page
				activity.startActivity(new Intent(activity,
						ReserveManager.class));
				break;
			case 1009:
				// to reserve page
				if (UserSession.getInstance().getLoginUser().getGid() == 7) {
					activity.startActivity(new Intent(activity,
							ReserveMng_Customer.class));
				} else {
					activity.startActivity(new Intent(activity,
							ReserveManager.class));
				}
				break;
			case 1010:
				// to reserve page
				activity.startActivity(new Intent(activity,
						ReserveMng_Customer.class));
				break;
			}
			break;
		case R.id.imgAvatar:
			Intent userSpace = new Intent(activity, UserSpace.class);
			UserSpace.launch(userSpace, msg.getUid(), msg.getGid(),
					msg.getSenderName(), msg.getAvatar());
			activity.startActivity(userSpace);
			break;
		}
	}

}
