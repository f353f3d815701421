/*
 * Connects the pull-to-refresh gesture to MySpace: a pull calls loadSpace, and MySpaceHandler
 * later ends the refresh with onRefreshComplete.
 */
package com.mirodor.aimeishow.views.usercenter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

class PullRefreshListener implements OnRefreshListener {
    final MySpace space;

    PullRefreshListener(MySpace space) {
        this.space = space;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        this.space.loadSpace();
    }
}
