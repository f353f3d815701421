/*
 * Dialog callback that deletes a private message entry: it reads the UserProfile at the stored
 * position in privateMsgs and passes the login uid, its mlid and the position to deletePrivateMsg.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.content.DialogInterface;

import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.model.UserProfile;

class MsgRemoveClickListener implements DialogInterface.OnClickListener
{

	final MsgActivity activity;

	MsgRemoveClickListener(MsgActivity activity, int position)
	{
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.deletePrivateMsg(UserSession.getInstance().getLoginUser()
				.getUid(), ((UserProfile) activity.privateMsgs
				.get(position)).getMlid(), position);
	}

	private final int position;
}
