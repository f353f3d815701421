package com.mirodor.aimeishow.views.usercenter;

import android.view.View;

import com.mirodor.aimeishow.widget.OnResizeListener;

class ListScrollListener implements OnResizeListener {
    final MsgItemList list;

    ListScrollListener(MsgItemList list) {
        this.list = list;
    }

    @Override
    public void onResize(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (scrollY < oldScrollY && this.list.menuView.getVisibility() == View.VISIBLE) {
            this.list.handler.sendEmptyMessage(100);
        }
    }
}
