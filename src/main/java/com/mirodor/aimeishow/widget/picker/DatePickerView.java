/*
 * DatePicker that starts at the given Calendar's year, month and day and has no change listener;
 * its getters return the picked values, with the month counted from 0.
 */
package com.mirodor.aimeishow.widget.picker;

import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 日期选择，初始为给定的日期
 */
public class DatePickerView extends DatePicker {

	public DatePickerView(Context context, Calendar calendar) {
		super(context);
		init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), null);
	}

	public int getSelectYear() {
		return getYear();
	}

	/** 月份从 0 开始，与 Calendar.MONTH 相同 */
	public int getSelectMonth() {
		return getMonth();
	}

	public int getSelectDay() {
		return getDayOfMonth();
	}
}
