/*
 * Pull-to-refresh container whose scrolling child is a MultiColumnListView; the base class obtains
 * that child through createRefreshableView and asks the two readiness checks whether a pull from
 * the top or bottom may start.
 */
package com.mirodor.aimeishow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.huewu.pla.lib.MultiColumnListView;
import com.mirodor.aimeishow.R;

public class PTR_Fall extends
		com.handmark.pulltorefresh.library.PullToRefreshBase {
	private MultiColumnListView listView;

	public PTR_Fall(Context context) {
		super(context);
	}

	public PTR_Fall(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View createRefreshableView(Context context,
			AttributeSet attrs) {
		return createListView(context, attrs);
	}

	protected MultiColumnListView createListView(
			Context context, AttributeSet attrs) {
		listView = new MultiColumnListView(
				context, attrs);
		listView.setId(R.id.plalist);
		return listView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		// A pull from the start is allowed only while the first item is visible, and one from the
		// end only while the last is.
		return listView.isFirstItemVisible();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return listView.isLastItemVisible();
	}

	public void resetList() {
		// listView is set only once the base class has created the refreshable view.
		if (listView != null) {
			listView.scrollToTop();
		}
	}

	public void setAdapter(ListAdapter adapter) {
		((MultiColumnListView) this
				.getRefreshableView())
				.setAdapter(adapter);
	}

}
