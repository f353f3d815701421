/*
 * Long-press handler that shows a one-item dialog for a row; picking the item runs
 * DeleteMsgClickListener, which deletes the notification message at that position.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.app.AlertDialog;
import android.view.View;

import com.mirodor.aimeishow.listener.ItemClickListener;

class MsgItemClickListener implements ItemClickListener {

    final MsgActivity activity;

    MsgItemClickListener(MsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLongClick(View view, int position) {
        new AlertDialog.Builder(activity).setItems(
                new String[] { "删除本条消息" },
                new DeleteMsgClickListener(this, position)).create().show();
    }
}
