/*
 * Forwards a click to the WaterfallAdapter's ItemClickCallback with the clicked view and the cell
 * position fixed at construction; no callback means no action.
 */
package com.mirodor.aimeishow.adapter;

import android.view.View;

class WaterfallClickListener implements View.OnClickListener {
    final WaterfallAdapter adapter;
    private final int position;

    WaterfallClickListener(WaterfallAdapter adapter, int position) {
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
