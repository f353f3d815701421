// Stand-in for PullToRefreshBase of Chris Banes' Android-PullToRefresh 2.x (Central serves only its apklib):
// wraps the view that createRefreshableView creates; a pull at either end, or a scroll that stops at the end,
// fires the listener, as the mode (ptrMode in the layout, or setMode) allows.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

	public enum Mode {
		PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH, BOTH, DISABLED
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private Mode mode = Mode.PULL_DOWN_TO_REFRESH;
	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;
	private boolean refreshing;
	private float downY;
	private boolean readyForStart;
	private boolean readyForEnd;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		TypedArray a = context.obtainStyledAttributes(attrs, com.mirodor.aimeishow.R.styleable.PullToRefresh);
		mode = Mode.values()[a.getInt(com.mirodor.aimeishow.R.styleable.PullToRefresh_ptrMode, 0)];
		a.recycle();
		if (refreshableView instanceof AbsListView) {
			((AbsListView) refreshableView).setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView view, int state) {
					// The library only fires its OnLastItemVisibleListener here; this stub fires
					// the pull-up refresh instead.
					if (state == SCROLL_STATE_IDLE && isReadyForPullEnd()) {
						refresh(false);
					}
				}

				@Override
				public void onScroll(AbsListView view, int first, int visible, int total) {
				}
			});
		}
	}

	/** Creates the view that is pulled. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the view shows its start, so a pull down refreshes. */
	protected abstract boolean isReadyForPullStart();

	/** True when the view shows its end, so a pull up loads more. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
		onRefreshListener2 = null;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
		onRefreshListener = null;
	}

	/** Ends the refresh, so that the next pull fires again. */
	public void onRefreshComplete() {
		// No loading view is hidden here, unlike the library; this only lets the next pull fire.
		refreshing = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			readyForStart = isReadyForPullStart();
			readyForEnd = isReadyForPullEnd();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
			float pull = ev.getY() - downY;
			float min = 60 * getResources().getDisplayMetrics().density;
			if (pull > min && readyForStart) {
				refresh(true);
			} else if (pull < -min && readyForEnd) {
				refresh(false);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private void refresh(boolean start) {
		if (refreshing || onRefreshListener == null && onRefreshListener2 == null || mode == Mode.DISABLED
				|| mode == (start ? Mode.PULL_UP_TO_REFRESH : Mode.PULL_DOWN_TO_REFRESH)) {
			return;
		}
		refreshing = true;
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		} else if (start) {
			onRefreshListener2.onPullDownToRefresh(this);
		} else {
			onRefreshListener2.onPullUpToRefresh(this);
		}
	}
}
