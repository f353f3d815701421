/*
 * A TimePicker fixed to 24-hour display and preset from a Calendar's HOUR_OF_DAY and MINUTE, whose
 * getters return the picked values unchanged.
 */
package com.mirodor.aimeishow.widget.picker;

import android.content.Context;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 24 小时制时间选择，初始为给定的时间
 */
public class TimePickerView extends TimePicker {

	public TimePickerView(Context context, Calendar calendar) {
		super(context);
		setIs24HourView(true);
		setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
		setCurrentMinute(calendar.get(Calendar.MINUTE));
	}

	public int getSelectHour() {
		return getCurrentHour();
	}

	public int getSelectMinute() {
		return getCurrentMinute();
	}
}
