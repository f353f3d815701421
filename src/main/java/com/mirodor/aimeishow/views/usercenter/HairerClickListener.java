/*
 * Binds a row position to a click. Both the avatar and the action button of a stylist row forward
 * the view and position to MySpace_Salon.onItemClick, which can tell them apart by the view.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.view.View;

class HairerClickListener implements View.OnClickListener {
    final HairersAdapter adapter;
    private final int position;

    HairerClickListener(HairersAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.salon.onItemClick(view, this.position);
    }
}
