/*
 * Fetches the logged-in user's reservations on a worker thread into a fresh pendingList. It then
 * signals the handler with loadActionCode on success, so the batch is appended, or with
 * refreshActionCode otherwise, so only the refresh state is reset.
 */
package com.mirodor.aimeishow.views.reserve;

import com.mirodor.aimeishow.model.Order;
import com.mirodor.aimeishow.net.ApiResult;
import com.mirodor.aimeishow.net.ResponseChecker;
import com.mirodor.aimeishow.api.AimeiApi;
import com.mirodor.aimeishow.data.UserSession;
import com.mirodor.aimeishow.utils.UiMessageHandler;

import java.util.ArrayList;

class ReserveLoadThread extends Thread {
	final ReserveMng_Customer customer;

	ReserveLoadThread(ReserveMng_Customer customer) {
		this.customer = customer;
	}

	@Override
	public void run() {
		// A new list is assigned before the call, so the handler appends only this batch.
		customer.pendingList = new ArrayList<Order>();
		ApiResult result = AimeiApi.getInstance().getReserveList(
				customer.pendingList,
				UserSession.getInstance().getLoginUser().getUid(), 0L);
		UiMessageHandler.dismissLoading();
		if (ResponseChecker.isSuccess(result)) {
			customer.handler.sendEmptyMessage(ReserveMng_Customer.loadActionCode);
			// pageIndex is advanced only on success, and only after the message has been posted.
			customer.pageIndex++;
		} else {
			customer.handler.sendEmptyMessage(ReserveMng_Customer.refreshActionCode);
		}
	}
}
