/*
 * Forwards a click on a row's avatar, follow button or thumbnail to the adapter's item callback,
 * with the row position fixed when the listener was made.
 */
package com.mirodor.aimeishow.adapter;

import android.view.View;

class HairerItemClickListener implements View.OnClickListener {
    final HairerListAdapter adapter;
    private final int position;

    HairerItemClickListener(HairerListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
      adapter.itemClickListener.onItemClick(v, position);
    }

}
