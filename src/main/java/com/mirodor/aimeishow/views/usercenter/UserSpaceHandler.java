/*
 * Redraws the user space on the UI thread after its loader threads finish: message 1 redraws the
 * profile, 3 the salon's hairstylist avatars and 4 the user's share thumbnails.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import com.mirodor.aimeishow.R;

/**
 * 用户空间消息处理
 */
class UserSpaceHandler extends Handler {
	final UserSpace space;

	UserSpaceHandler(UserSpace space) {
		this.space = space;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Group 9 users get the salon layout, and every other group gets the user layout.
			if (space.userInfo.getGid() == 9) {
				space.refreshSalonView();
			} else {
				space.refreshUserView();
			}
			break;
		case 3: {
			// Lists with up to four entries show all of them, and five or more show four; for
			// example, 7 hairstylists fill 4 image views.
			int count = space.salonHairers.size() < 5 ? space.salonHairers
					.size() : 4;
			for (int i = 0; i < count; i++) {
				space.imageViews.get(i)
						.setImageUri(space.salonHairers.get(i).getAvatar());
			}
			Button btShareCountView = (Button) space
					.findViewById(R.id.btnShareCnt);
			// The button shows the full count, for example 7 on one line and 全部 on the next.
			btShareCountView.setText(space.salonHairers.size() + "\n全部");
			break;
		}
		case 4: {
			int count = space.userShares.size() < 5 ? space.userShares.size()
					: 4;
			for (int i = 0; i < count; i++) {
				space.imageViews.get(i)
						.setImageUri(space.userShares.get(i).getThumbUrl());
			}
			break;
		}
		}
	}
}
