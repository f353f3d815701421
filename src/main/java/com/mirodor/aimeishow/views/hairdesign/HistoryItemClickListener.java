/*
 * Passes a click on a history cell to the adapter's callback with the cell position, where 0 is
 * the default entry.
 */
package com.mirodor.aimeishow.views.hairdesign;

import android.view.View;

class HistoryItemClickListener implements View.OnClickListener {
    final HistoryAdapter adapter;
    private final int position;

    HistoryItemClickListener(HistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.callback != null) {
            // The clicked view is passed too, so the callback can tell the image from the delete
            // icon; the callback is null-checked on each click.
            adapter.callback.onItemClick(v, position);
        }
    }
}
