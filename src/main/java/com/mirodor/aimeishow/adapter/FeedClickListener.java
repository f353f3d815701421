/*
 * Forwards a click to the FeedAdapter's ItemClickCallback with the clicked view and the row
 * position fixed at construction; it does nothing while no callback is set.
 */
package com.mirodor.aimeishow.adapter;

import android.view.View;

class FeedClickListener implements View.OnClickListener {
    final FeedAdapter adapter;
    private final int position;

    FeedClickListener(FeedAdapter adapter, int position) {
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
