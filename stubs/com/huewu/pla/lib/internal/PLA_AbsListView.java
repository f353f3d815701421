// Stand-in for PLA_AbsListView of huewu's PinterestLikeAdapterView, the base of MultiColumnListView: here a GridView,
// and its LayoutParams an AbsListView one, so that the grid keeps it on its items.
package com.huewu.pla.lib.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

public abstract class PLA_AbsListView extends GridView {

	public PLA_AbsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static class LayoutParams extends AbsListView.LayoutParams {

		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}
}
