package com.mirodor.aimeishow.views.reserve;

import android.os.Handler;
import android.os.Message;

class CustomerHandler extends Handler {
	final ReserveMng_Customer customer;

	CustomerHandler(ReserveMng_Customer customer) {
		this.customer = customer;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			customer.reserves.addAll(customer.pendingList);
			customer.adapter.notifyDataSetChanged();
			// falls through to finish the load
		case 2:
			customer.listView.onRefreshComplete();
			customer.pendingList = null;
			break;
		case 3:
			customer.adapter.notifyDataSetChanged();
			break;
		}
	}
}
