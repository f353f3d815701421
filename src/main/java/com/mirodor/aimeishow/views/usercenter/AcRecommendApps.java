/*
 * Shows a list of recommended apps that cannot be pulled to refresh, and opens each app's address
 * with an ACTION_VIEW intent when it is tapped. onCreate builds the list and calls loadApps, which
 * starts RecommendAppsThread behind a loading indicator. The apps list is the one onItemClick
 * indexes.
 */
package com.mirodor.aimeishow.views.usercenter;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.model.ContactInfo;
import com.mirodor.aimeishow.utils.UiMessageHandler;

import java.util.ArrayList;
import java.util.List;

public class AcRecommendApps extends BaseActivity implements
		AdapterView.OnItemClickListener {
	List apps = new ArrayList();
	List loadedApps = new ArrayList();
	private PullToRefreshListView listView;
	Handler handler = new RecommendAppsHandler(this);
	BaseAdapter adapter = new RecommendAppsAdapter(this);

	private void loadApps() {
		UiMessageHandler.showLoading(this, "");
		new RecommendAppsThread(this).start();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When restarting is set, all view setup and the load are skipped.
		if (restarting) {
			return;
		}
		setContentLayout(R.layout.common_ptrlist, 0);
		setTitleText("每日推荐");
		this.listView = ((PullToRefreshListView) this.contentView);
		// DISABLED turns off pull gestures, so the list is loaded only once, from onCreate.
		this.listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnItemClickListener(this);
		ListView refreshableView = this.listView.getRefreshableView();
		refreshableView.setDivider(new ColorDrawable(-2039584));
		refreshableView.setDividerHeight(0);
		loadApps();
	}

	public void onItemClick(AdapterView parent, View view,
			int position, long id) {
		// The row id is cast to int and used as the index into apps, so the adapter's ids must be
		// list indices. The item's getAddress string is parsed as the URI to open.
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(((ContactInfo) this.apps.get((int) id))
						.getAddress()));
		startActivity(intent);
	}
}
