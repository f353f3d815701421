/*
 * Watches the chat list's scroll. When scrollY drops below its old value while the menu panel is
 * visible, it posts message 100, which MsgItemListHandler handles by hiding that menu.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.view.View;

import com.mirodor.aimeishow.widget.OnBoundsChangedListener;

class ListScrollListener implements OnBoundsChangedListener {
    final MsgItemList list;

    ListScrollListener(MsgItemList list) {
        this.list = list;
    }

    @Override
    public void onBoundsChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY < oldScrollY && this.list.menuView.getVisibility() == View.VISIBLE) {
            this.list.handler.sendEmptyMessage(100);
        }
    }
}
