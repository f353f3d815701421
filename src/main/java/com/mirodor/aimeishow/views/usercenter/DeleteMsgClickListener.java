/*
 * Dialog callback that deletes the notification message at a stored list position, using the
 * activity it reaches through the owning MsgItemClickListener.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.content.DialogInterface;

import com.mirodor.aimeishow.model.MessageEvent;
import com.mirodor.aimeishow.data.UserSession;

class DeleteMsgClickListener implements DialogInterface.OnClickListener {

    final MsgItemClickListener listener;

    DeleteMsgClickListener(MsgItemClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The item index which is ignored, so any item deletes. notifyMsgs is read at click time,
        // so position must still be in range then.
        listener.activity.deleteNotifyMsg(
                UserSession.getInstance().getLoginUser().getUid(),
                ((MessageEvent) listener.activity.notifyMsgs.get(position)).getMessageId(),
                position);
    }

    private final int position;
}
