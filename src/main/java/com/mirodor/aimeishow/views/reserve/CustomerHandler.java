/*
 * Applies worker-thread results to the reserve list on the handler's thread. A load appends
 * pendingList to reserves and notifies the adapter, then falls into the refresh case. That case
 * ends the pull-to-refresh state and clears pendingList. A cancel only redraws.
 */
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
		case ReserveMng_Customer.loadActionCode:
			customer.reserves.addAll(customer.pendingList);
			customer.adapter.notifyDataSetChanged();
			// falls through to finish the load
		case ReserveMng_Customer.refreshActionCode:
			customer.listView.onRefreshComplete();
			// pendingList is cleared after it has been merged, so a later message cannot append
			// the same batch twice.
			customer.pendingList = null;
			break;
		case ReserveMng_Customer.cancelActionCode:
			customer.adapter.notifyDataSetChanged();
			break;
		}
	}
}
