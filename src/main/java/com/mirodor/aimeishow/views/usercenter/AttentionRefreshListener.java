/*
 * Connects the pull-to-refresh gestures of the followed-users list to its loaders: pulling down
 * calls reload, and pulling up loads the next page.
 */
package com.mirodor.aimeishow.views.usercenter;

/**
 * 关注列表刷新监听器
 */
class AttentionRefreshListener implements
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 {

	final AttentionList attentionList;

	AttentionRefreshListener(AttentionList this_) {
		attentionList = this_;
	}

	@Override
	public void onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
		// 刷新关注列表
		attentionList.reload();
	}

	@Override
	public void onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase refreshView) {
		// 加载下一页
		attentionList.loadUsers();
	}
}
