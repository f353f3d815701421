/*
 * A Runnable that asks its HorizontalListView for a new layout when run, so the request can be
 * scheduled like any other task.
 */
package com.mirodor.aimeishow.widget;

class LayoutRequestRunnable implements Runnable {
    final HorizontalListView listView;

    LayoutRequestRunnable(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        listView.requestLayout();
    }
}
