/*
 * Adapter observer that makes a HorizontalListView lay itself out again: a change only sets
 * dataChanged, while an invalidation resets the view first.
 */
package com.mirodor.aimeishow.widget;

import android.database.DataSetObserver;

class HorizontalListViewObserver extends DataSetObserver {

	HorizontalListViewObserver(HorizontalListView horizontalListView) {
		this.listView = horizontalListView;
	}

	final HorizontalListView listView;

	@Override
	public void onChanged() {
		// The flag is written while holding the list view's own monitor, so code that reads it
		// under the same lock sees the new value.
		synchronized (listView) {
			listView.dataChanged = true;
		}
		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		listView.reset();
		listView.invalidate();
		listView.requestLayout();
	}

}
