/*
 * Horizontally scrolling AdapterView that creates views only for the adapter items that fit on
 * screen and reuses views that scroll off. Each onLayout pass clamps the target scrollX to
 * 0..maxX, removes children now outside the view, adds items at either end, and shifts all
 * children by the scroll delta. handleFling starts a Scroller fling and handleDown stops it. While
 * the scroller runs, onLayout posts a LayoutRequestRunnable so that layout passes continue and
 * animate the motion. dataChanged makes the next pass rebuild the children at the current offset.
 */
package com.mirodor.aimeishow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向滚动的列表
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    ListAdapter adapter;
    OnItemClickListener clickListener;
    OnItemLongClickListener longClickListener;
    OnItemSelectedListener selectListener;
    /** 第一个可见项之前一项的位置 */
    int leftIndex = -1;
    /**
     * Adapter position of the next item to add on the right, one past the last child.
     */
    private int rightIndex;
    /**
     * Scroll position that the current children were laid out for.
     */
    private int currentX;
    /** 下一次布局要滚动到的位置 */
    int scrollX;
    /**
     * Stays at MAX_VALUE until the last adapter item has been added, so scrolling to the right is
     * unbounded until then.
     */
    private int maxX = Integer.MAX_VALUE;
    /**
     * Left edge of the first child in view coordinates; it is 0 or negative once items have
     * scrolled off to the left.
     */
    private int displayOffset;
    /**
     * When true, the next onLayout discards all children and rebuilds them from position 0 at the
     * old scroll position.
     */
    boolean dataChanged;
    private Scroller scroller;
    private GestureDetector gesture;
    /**
     * Views removed from either end, handed back to the adapter as convertView for the next item
     * created.
     */
    private final Queue<View> recycled = new LinkedList<View>();
    private final HorizontalListViewObserver observer = new HorizontalListViewObserver(this);

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Synchronized, like onLayout and the fling setup, so scroll state is not reset halfway
     * through a layout pass.
     */
    private synchronized void initView() {
        leftIndex = -1;
        rightIndex = 0;
        displayOffset = 0;
        currentX = 0;
        scrollX = 0;
        maxX = Integer.MAX_VALUE;
        scroller = new Scroller(getContext());
        gesture = new GestureDetector(getContext(), new HorizontalListGestureListener(this));
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        longClickListener = listener;
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        selectListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // The new adapter must not be null, because its observer is registered unconditionally.
        adapter.registerDataSetObserver(observer);
        reset();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Clears scroll state and children, then asks for a layout, which refills the list from
     * position 0.
     */
    synchronized void reset() {
        initView();
        removeAllViewsInLayout();
        requestLayout();
    }

    /**
     * Adds the child without triggering another layout, then measures it with this view's size as
     * an AT_MOST bound. viewPos -1 appends the child and 0 prepends it.
     */
    private void addAndMeasureChild(View child, int viewPos) {
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        addViewInLayout(child, viewPos, params, true);
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null) {
            return;
        }
        if (dataChanged) {
            // The rebuild keeps the position: initView zeroes currentX, scrollX takes the old
            // value, so dx below is minus that value and fillList lays items from position 0 out
            // to the old offset.
            int oldCurrentX = currentX;
            initView();
            removeAllViewsInLayout();
            scrollX = oldCurrentX;
            dataChanged = false;
        }
        if (scroller.computeScrollOffset()) {
            // During a fling, the scroller's current x becomes the target.
            scrollX = scroller.getCurrX();
        }
        // Clamping also stops the fling, so an overscroll ends at the edge instead of continuing
        // off it.
        if (scrollX <= 0) {
            scrollX = 0;
            scroller.forceFinished(true);
        }
        if (scrollX >= maxX) {
            scrollX = maxX;
            scroller.forceFinished(true);
        }

        // dx is how far the children move. For example, currentX 100 and scrollX 130 give dx -30,
        // shifting everything 30px to the left.
        int dx = currentX - scrollX;
        removeNonVisibleItems(dx);
        fillList(dx);
        positionItems(dx);
        currentX = scrollX;

        // While the scroller is still moving, another layout is scheduled so that the next frame
        // moves on.
        if (!scroller.isFinished()) {
            post(new LayoutRequestRunnable(this));
        }
    }

    /**
     * Appends items on the right until the right edge, after shifting by dx, reaches the view
     * width. It then prepends items from leftIndex downwards until the left edge, after the same
     * shift, is at or before 0.
     */
    private void fillList(int dx) {
        View child = getChildAt(getChildCount() - 1);
        int rightEdge = child != null ? child.getRight() : 0;
        while (rightEdge + dx < getWidth() && rightIndex < adapter.getCount()) {
            child = adapter.getView(rightIndex, recycled.poll(), this);
            addAndMeasureChild(child, -1);
            rightEdge += child.getMeasuredWidth();
            if (rightIndex == adapter.getCount() - 1) {
                // maxX is the scroll at which the last item's right edge meets the view's right
                // edge. For example, currentX 0, a total width of 1000 and a view of 400 give 600;
                // when the items fit, the result is 0.
                maxX = Math.max(currentX + rightEdge - getWidth(), 0);
            }
            rightIndex++;
        }

        child = getChildAt(0);
        int leftEdge = child != null ? child.getLeft() : 0;
        while (leftEdge + dx > 0 && leftIndex >= 0) {
            child = adapter.getView(leftIndex, recycled.poll(), this);
            addAndMeasureChild(child, 0);
            leftEdge -= child.getMeasuredWidth();
            leftIndex--;
            // Moves displayOffset back by the new child's width so it still marks the left edge of
            // the first child.
            displayOffset -= child.getMeasuredWidth();
        }
    }

    /**
     * Removes children that lie wholly outside the view after shifting by dx. Removals on the left
     * advance leftIndex and displayOffset; removals on the right step rightIndex back. Each
     * removed view goes to the recycle queue.
     */
    private void removeNonVisibleItems(int dx) {
        View child = getChildAt(0);
        while (child != null && child.getRight() + dx <= 0) {
            displayOffset += child.getMeasuredWidth();
            recycled.offer(child);
            removeViewInLayout(child);
            leftIndex++;
            child = getChildAt(0);
        }

        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycled.offer(child);
            removeViewInLayout(child);
            rightIndex--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    /**
     * Places children from left to right, starting at displayOffset shifted by dx, each at its
     * measured size from the top. Each next child starts after the previous one's width plus its
     * right padding.
     */
    private void positionItems(int dx) {
        if (getChildCount() > 0) {
            displayOffset += dx;
            int left = displayOffset;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                int childWidth = child.getMeasuredWidth();
                child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
                left += childWidth + child.getPaddingRight();
            }
        }
    }

    /**
     * Children get the event first; the gesture detector sees every event as well, and the event
     * counts as handled if either side handled it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        handled |= gesture.onTouchEvent(ev);
        return handled;
    }

    boolean handleFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        synchronized (this) {
            // Velocity is negated, so a leftward swipe (negative velocityX) scrolls towards larger
            // x. The range is 0..maxX, and the following layout reads positions from the scroller.
            scroller.fling(scrollX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        }
        requestLayout();
        return true;
    }

    boolean handleDown(MotionEvent e) {
        // Stops any running fling, so touching the list halts it.
        scroller.forceFinished(true);
        return true;
    }
}
