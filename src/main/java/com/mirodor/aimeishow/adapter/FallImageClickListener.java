/*
 * Forwards a click to the FallImageAdapter's ItemClickCallback with the clicked view and the
 * position fixed at construction; with no callback set, the click is ignored.
 */
package com.mirodor.aimeishow.adapter;

import android.view.View;

class FallImageClickListener implements View.OnClickListener {
    final FallImageAdapter adapter;
    private final int position;

    FallImageClickListener(FallImageAdapter adapter, int position) {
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
