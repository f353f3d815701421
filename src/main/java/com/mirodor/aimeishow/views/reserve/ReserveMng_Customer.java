/*
 * Lists the logged-in customer's own reservations in a pull-to-refresh list. reloadList resets
 * pageIndex to 1 and empties the list before starting ReserveLoadThread, and CustomerHandler and
 * CustomerAdapter are built around this activity. Row clicks arrive through ItemClickCallback. The
 * cancel button starts CancelReserveThread for that position, and the hairer avatar opens
 * UserSpace.
 */
package com.mirodor.aimeishow.views.reserve;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.model.Order;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.views.usercenter.UserSpace;

import java.util.ArrayList;
import java.util.List;

/***
 * 我的预约
 * 顾客的预约查询，可以查看。
 * 
 */
public class ReserveMng_Customer extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener,
		ItemClickCallback {

	PullToRefreshListView listView;
	List reserves = new ArrayList();

	List pendingList;
	/**
	 * Set back to 1 by every reloadList.
	 */
	int pageIndex = 1;
	static final int loadActionCode = 1;
	static final int refreshActionCode = 2;
	static final int cancelActionCode = 3;

	Handler handler = new CustomerHandler(this);

	BaseAdapter adapter = new CustomerAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (restarting)
			return;

		setContentLayout(R.layout.common_ptrlist, 0);

		setTitleText("我的预约");

		listView = (PullToRefreshListView) contentView;
		listView.setOnRefreshListener(this);
		ListView lv = listView.getRefreshableView();
		lv.setDividerHeight(0);
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView.setAdapter(adapter);

		reloadList();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	private void cancelReserve(int position) {
		UiMessageHandler.showLoading(this, "处理中...");
		new CancelReserveThread(this, position).start();
	}

	private void reloadList() {
		pageIndex = 1;
		// Clearing and notifying before the load keeps old rows off screen while new data is
		// fetched.
		reserves.clear();
		adapter.notifyDataSetChanged();
		loadReserves();
	}

	private void loadReserves() {
		UiMessageHandler.showLoading(this, "");
		new ReserveLoadThread(this).start();
	}

	@Override
	public void onItemClick(View v, int position) {
		switch (v.getId()) {
		case R.id.btnCancel:
			cancelReserve(position);
			break;
		case R.id.imHairerAvatar:
			Order order = (Order) reserves.get(position);
			Intent intent = new Intent(this, UserSpace.class);
			// Passes the order's end time, the fixed 8 and the order's city to UserSpace.
			UserSpace.launch(intent, order.getEndTime(), 8, order.getCity(), "");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		loadReserves();
	}

}
