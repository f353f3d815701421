// Stand-in for MultiColumnListView of huewu's PinterestLikeAdapterView (no registry serves it):
// a two-column grid (PLA_AbsListView is a GridView here) instead of the staggered columns.
package com.huewu.pla.lib;

import android.content.Context;
import android.util.AttributeSet;

import com.huewu.pla.lib.internal.PLA_AbsListView;

public class MultiColumnListView extends PLA_AbsListView {

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(2);
	}

	/** True when the first row shows at the top. */
	public boolean isFirstItemVisible() {
		return getChildCount() == 0 || getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop();
	}

	/** True when the last item shows in full. */
	public boolean isLastItemVisible() {
		return getChildCount() == 0 || getLastVisiblePosition() == getCount() - 1
				&& getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getPaddingBottom();
	}

	/** Back to the top. */
	public void scrollToTop() {
		setSelection(0);
	}
}
