package com.mirodor.aimeishow.views.reserve;

import android.os.Handler;
import android.os.Message;

class ReserveHandler extends Handler {
	final ReserveManager manager;

	ReserveHandler(ReserveManager m) {
		manager = m;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			manager.adapter.notifyDataSetChanged();
			manager.countText
					.setText(new StringBuilder().append(
							manager.reserves.size()).toString());
			break;
		case 2:
			manager.calendarView.markDates(manager.dayCounts);
			break;
		default:
			break;
		}
	}
}
