/*
 * Turns gestures on a HorizontalListView into list actions. Down and fling go back to the list
 * itself. Scrolls add to its scrollX offset and request a layout. Long presses and confirmed
 * single taps are hit-tested against the visible children, and the matching item listeners are
 * called. The child at index i is adapter position leftIndex + 1 + i.
 */
package com.mirodor.aimeishow.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {

    final HorizontalListView listView;

    HorizontalListGestureListener(HorizontalListView listView) {
        this.listView = listView;
    }

    /**
     * The hit test uses screen coordinates: the child's on-screen rectangle is checked against the
     * event's raw point, so the list's scroll offset doesn't matter.
     */
    private boolean isTouchInside(MotionEvent e, View child) {
        Rect bounds = new Rect();
        int[] childLocation = new int[2];
        child.getLocationOnScreen(childLocation);
        int left = childLocation[0];
        int right = left + child.getWidth();
        int top = childLocation[1];
        int bottom = top + child.getHeight();
        bounds.set(left, top, right, bottom);
        return bounds.contains((int) e.getRawX(), (int) e.getRawY());
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return listView.handleDown(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return listView.handleFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = listView.getChildAt(i);
            if (isTouchInside(e, child)) {
                if (listView.longClickListener != null) {
                    // For example, with leftIndex at -1, the first visible child is position 0.
                    listView.longClickListener.onItemLongClick(listView, child, listView.leftIndex + 1 + i,
                            listView.adapter.getItemId(i + listView.leftIndex + 1));
                }
                // Only the first child that contains the touch is reported.
                break;
            }
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // scrollX changes by the drag distance while holding the list's monitor; dragging 30
        // pixels left gives a distanceX of 30, and a layout is then requested so the list can use
        // the new offset.
        synchronized (listView) {
            listView.scrollX += (int) distanceX;
        }
        listView.requestLayout();

        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // The click and select listeners both fire for the tapped child, click first, with the
        // same position and id.
        for (int i = 0; i < listView.getChildCount(); i++) {
            View child = listView.getChildAt(i);
            if (isTouchInside(e, child)) {
                if (listView.clickListener != null) {
                    listView.clickListener.onItemClick(listView, child, listView.leftIndex + 1 + i,
                            listView.adapter.getItemId(listView.leftIndex + 1 + i));
                }
                if (listView.selectListener != null) {
                    listView.selectListener.onItemSelected(listView, child, listView.leftIndex + 1 + i,
                            listView.adapter.getItemId(listView.leftIndex + 1 + i));
                }
                break;
            }
        }
        // Taps are consumed even when no child was hit.
        return true;
    }
}
