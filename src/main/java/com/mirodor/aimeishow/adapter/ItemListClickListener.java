/*
 * Forwards a click to the AttentionAdapter's listener with the clicked view and the position fixed
 * at construction; clicks are ignored while that listener is null.
 */
package com.mirodor.aimeishow.adapter;

import android.view.View;

class ItemListClickListener implements View.OnClickListener {
    final AttentionAdapter adapter;
    private final int position;

    ItemListClickListener(AttentionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (null != adapter.listener) {
            adapter.listener.onItemClick(v, position);
        }
    }
}
