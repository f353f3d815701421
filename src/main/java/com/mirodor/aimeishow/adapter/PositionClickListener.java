/*
 * Reports a click to the ConversationAdapter's listener with the row position captured at
 * construction; when that listener is null the click is ignored.
 */
package com.mirodor.aimeishow.adapter;

import android.view.View;

/**
 * <p>
 * 点击条目时回调监听器
 * </p>
 * 
 */
class PositionClickListener implements View.OnClickListener {
    final ConversationAdapter adapter;
    private final int position;

    PositionClickListener(ConversationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(v, position);
        }

    }

}
