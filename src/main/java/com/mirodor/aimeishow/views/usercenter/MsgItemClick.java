/*
 * Row click listener that forwards the bound position and the clicked view to the activity's
 * itemListener.onItemClick.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.view.View;

class MsgItemClick implements View.OnClickListener {

    final MsgAdapter adapter;

    MsgItemClick(MsgAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.activity.itemListener.onItemClick(v, position);
    }

    private final int position;
}
