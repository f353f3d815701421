/*
 * Shows a hairer's reservations as a calendar marked with per-day counts plus a list of the
 * selected day's orders. Selecting a day reloads the list, and changing the calendar page reloads
 * the day counts. Each load shows a loading indicator and starts a background thread whose result
 * returns through ReserveHandler. Row and avatar clicks arrive via ItemClickCallback and open
 * ReserveDetail or UserSpace. An OK result from ReserveDetail only redraws the list, because the
 * confirm thread already updated the shared Order.
 */
package com.mirodor.aimeishow.views.reserve;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.callback.ItemClickCallback;
import com.mirodor.aimeishow.core.BaseActivity;
import com.mirodor.aimeishow.model.Order;
import com.mirodor.aimeishow.utils.UiMessageHandler;
import com.mirodor.aimeishow.views.usercenter.UserSpace;
import com.mirodor.aimeishow.widget.MyCalendar;
import com.mirodor.aimeishow.widget.OnDateSelectedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReserveManager extends BaseActivity implements View.OnClickListener,
		ItemClickCallback, OnDateSelectedListener {

	/**
	 * Request code for ReserveDetail, checked in onActivityResult.
	 */
	private final int detailRequestCode = 1;
	/**
	 * Message codes shared by the loader threads and ReserveHandler; the two values must stay
	 * distinct.
	 */
	static final int listMessageCode = 1;
	static final int countMessageCode = 2;
	private PullToRefreshListView listView;
	/**
	 * The selected day's Orders, read by ReserveAdapter, cleared by loadReserves and appended to
	 * by ReserveHandler.
	 */
	List reserves = new ArrayList();
	MyCalendar calendarView;
	TextView countText;
	private TextView dateText;
	/**
	 * The calendar callbacks replace this rather than change it, and the loader threads read it
	 * when they run.
	 */
	Calendar selectedDate = Calendar.getInstance();
	/**
	 * Filled by LoadDayCountsThread and passed whole to the calendar's markDates.
	 */
	Map dayCounts = new HashMap();

	Handler handler = new ReserveHandler(this);

	BaseAdapter adapter = new ReserveAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (restarting)
			return;

		setContentLayout(R.layout.lo_reserve_manager, 0);

		setTitleText("预约管理");

		calendarView = (MyCalendar) findViewById(R.id.cal);
		calendarView.setOnMyCalendarListener(this);
		countText = (TextView) findViewById(R.id.tvCnt);
		dateText = (TextView) findViewById(R.id.tvTime);
		listView = (PullToRefreshListView) findViewById(R.id.lvReserves);

		ListView lv = listView.getRefreshableView();
		lv.setDivider(new ColorDrawable(0xFFBABABA));
		lv.setDividerHeight(1);
		// With pull-to-refresh off, the list reloads only when a date is selected.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);

		listView.setAdapter(adapter);

		// The count load and the list load run as two separate threads, both using the current
		// selectedDate.
		loadDayCounts();

		loadReserves();

		refreshDateText();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		default:
			break;
		}
	}

	@Override
	public void onItemClick(View v, int position) {
		Order reserve = (Order) reserves.get(position);

		Intent intent;

		switch (v.getId()) {
		case R.id.loIr:
			intent = new Intent(this, ReserveDetail.class);
			ReserveDetail.setPendingReserve(intent, reserve);
			startActivityForResult(intent, detailRequestCode);
			break;
		case R.id.imgAvatar:
			intent = new Intent(this, UserSpace.class);
			UserSpace.launch(intent, reserve.getStartTime(), 7, "", "");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDateSelected(View v, Calendar date) {
		selectedDate = date;
		refreshDateText();
		loadReserves();
	}

	@Override
	public void onDateChanged(Calendar date) {
		selectedDate = date;
		refreshDateText();
		loadDayCounts();
	}

	private void loadDayCounts() {
		UiMessageHandler.showLoading(this, "");

		new LoadDayCountsThread(this).start();
	}

	private void loadReserves() {
		// Clearing before the thread starts keeps days from mixing, because the handler appends
		// rather than replaces.
		reserves.clear();
		adapter.notifyDataSetChanged();
		UiMessageHandler.showLoading(this, "");
		new LoadReservesThread(this).start();
	}

	private void refreshDateText() {
		SimpleDateFormat fmt = new SimpleDateFormat("yyyy年MM月dd日");
		dateText.setText(fmt.format(selectedDate.getTime()));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (resultCode == RESULT_CANCELED)
			return;
		switch (requestCode) {
		case detailRequestCode:
			// No reload is needed: ConfirmReserveThread already set the new status on this same
			// Order object, so a redraw shows it.
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

}
