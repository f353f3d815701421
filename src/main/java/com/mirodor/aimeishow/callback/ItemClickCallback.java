/*
 * Callback that receives the clicked view and the position of its item.
 */
package com.mirodor.aimeishow.callback;

import android.view.View;

public interface ItemClickCallback {
	void onItemClick(View v, int position);
}
