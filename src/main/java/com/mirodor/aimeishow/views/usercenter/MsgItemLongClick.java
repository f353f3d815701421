/*
 * Row long-click listener that forwards the bound position and view to the activity's
 * deleteListener.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.view.View;

class MsgItemLongClick implements View.OnLongClickListener {

    final MsgAdapter adapter;

    MsgItemLongClick(MsgAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.activity.deleteListener.onItemLongClick(v, position);
        // Returning true consumes the long press, so no click event follows it.
        return true;
    }

    private final int position;
}
