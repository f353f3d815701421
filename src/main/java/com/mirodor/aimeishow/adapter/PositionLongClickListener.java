/*
 * Reports a long press to the ConversationAdapter's conversation listener with the captured row
 * position. It returns true, consuming the event, only when that listener exists; otherwise false
 * lets the view handle the press as usual.
 */
package com.mirodor.aimeishow.adapter;

import android.view.View;

/**
 * 长按条目时回调监听器
 */
class PositionLongClickListener implements View.OnLongClickListener {
    final ConversationAdapter adapter;
    private final int position;

    PositionLongClickListener(ConversationAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.conversationListener != null) {
            adapter.conversationListener.onItemLongClick(v, position);
            return true;
        }
        return false;
    }

}
