package com.mirodor.aimeishow.views.usercenter;

import com.handmark.pulltorefresh.library.c;
import com.handmark.pulltorefresh.library.h;

class PullRefreshListener implements h {
    final MySpace space;

    PullRefreshListener(MySpace space) {
        this.space = space;
    }

    @Override
    public void a(c refreshView) {
        this.space.loadSpace();
    }
}
