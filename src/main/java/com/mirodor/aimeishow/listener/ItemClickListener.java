/*
 * Callback for a long press on an item, given its view and position.
 */
package com.mirodor.aimeishow.listener;

import android.view.View;

public interface ItemClickListener {
	void onItemLongClick(View v, int position);
}
