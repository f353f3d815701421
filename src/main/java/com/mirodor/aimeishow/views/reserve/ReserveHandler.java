/*
 * Applies background load results to ReserveManager's views on the handler's thread.
 * listMessageCode appends the loaded Orders, refreshes the list and shows the new count.
 * countMessageCode marks the calendar from dayCounts.
 */
package com.mirodor.aimeishow.views.reserve;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class ReserveHandler extends Handler {
	final ReserveManager manager;

	ReserveHandler(ReserveManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case ReserveManager.listMessageCode:
			// the day's reservations, loaded by LoadReservesThread, join the list on the UI thread
			manager.reserves.addAll((List) msg.obj);
			manager.adapter.notifyDataSetChanged();
			manager.countText.setText(String.valueOf(manager.reserves.size()));
			break;
		case ReserveManager.countMessageCode:
			manager.calendarView.markDates(manager.dayCounts);
			break;
		default:
			break;
		}
	}
}
