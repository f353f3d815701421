/*
 * Shows a pull-up waterfall of hairstyle pictures for one keyword and title passed in the
 * launching Intent. onCreate reads the extras, loads the first page and attaches
 * RstRefreshListener for later pages. RstLoadThread is handed this activity, which owns keyword,
 * page, results and handler. Tapping an image opens ShowPPT over the same results list the adapter
 * shows.
 */
package com.mirodor.aimeishow.views;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.huewu.pla.lib.MultiColumnListView;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.adapter.FallImageAdapter;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.widget.PTR_Fall;

import java.util.ArrayList;
import java.util.List;

public class SearchHair_Rst extends BaseActivity implements ItemClickCallback {

	String keyword;
	PTR_Fall refreshView;
	List results = new ArrayList();
	FallImageAdapter adapter;
	int page = 1;
	private String title = null;
	com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener refreshListener = new RstRefreshListener(
			this);
	Handler handler = new RstHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!restarting) {
			setContentLayout(R.layout.common_fall, 0);
			// Must run before setTitleText; otherwise title is still null.
			readExtras();
			setTitleText(title);

			// The common_fall layout's root is taken to be the PTR_Fall, so contentView is cast
			// directly.
			refreshView = (PTR_Fall) contentView;
			refreshView
					.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
			refreshView.setOnRefreshListener(refreshListener);

			adapter = new FallImageAdapter(this, refreshView, results, this);
			((MultiColumnListView) refreshView.getRefreshableView())
					.setAdapter(adapter);

			resetAndLoad();
		}
	}

	private void resetAndLoad() {
		page = 1;
		// Results are cleared before loading, so page 1 starts from an empty list.
		results.clear();
		loadData();
	}

	final void loadData() {
		UiMessageHandler.showLoading(this, "");
		new RstLoadThread(this).start();
	}

	/**
	 * Pairs with readExtras, which reads the same two keys back.
	 */
	public static void putExtras(Intent intent, String keyword, String title) {
		intent.putExtra("keyword", keyword);
		intent.putExtra("title", title);
	}

	private void readExtras() {
		Bundle bundle = getIntent().getExtras();
		keyword = bundle.getString("keyword");
		title = bundle.getString("title");
	}

	@Override
	public void onItemClick(View view, int position) {
		switch (view.getId()) {
		case R.id.img:
			Intent intent = new Intent(this,
					ShowPPT.class);
			ShowPPT.putImageList(intent, results, position);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

}
