/*
 * Cancels one reservation on a worker thread by asking the API to set status 1 on the order at the
 * stored list position, keyed by its creation time. On success it updates the local order and
 * posts cancelActionCode so the handler redraws the list.
 */
package com.mirodor.aimeishow.views.reserve;

import com.mirodor.aimeishow.model.Order;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.utils.UiMessageHandler;

class CancelReserveThread extends Thread {
	final ReserveMng_Customer customer;
	private final int position;

	CancelReserveThread(ReserveMng_Customer customer, int position) {
		this.customer = customer;
		this.position = position;
	}

	@Override
	public void run() {
		ApiResult result = AimeiApi.getInstance().setReserveStatus(
				((Order) customer.reserves.get(this.position)).getCreateTime(),
				1, ".");
		// The loading indicator is dismissed whether or not the call succeeded; on failure nothing
		// else happens.
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.isSuccess(result)) {
			UiMessageHandler.showLoadingText("取消成功!");
			((Order) customer.reserves.get(this.position)).setStatus(1);
			customer.handler.sendEmptyMessage(ReserveMng_Customer.cancelActionCode);
		}
	}
}
