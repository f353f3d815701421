/*
 * Copies the hour and minute chosen in a TimePickerView into the Reserve screen's calendar on
 * confirm, keeping the date, then redraws both labels.
 */
package com.mirodor.aimeishow.views.reserve;

import android.content.DialogInterface;

import com.mirodor.aimeishow.widget.picker.TimePickerView;

import java.util.Calendar;

class TimeConfirmListener implements DialogInterface.OnClickListener {

	final Reserve reserve;
	private final TimePickerView timePicker;

	TimeConfirmListener(Reserve reserve, TimePickerView timePicker) {
		this.reserve = reserve;
		this.timePicker = timePicker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// HOUR_OF_DAY is set rather than HOUR, so no AM/PM field is involved. Seconds and
		// milliseconds keep their earlier values and stay part of the submitted timestamp.
		reserve.calendar.set(Calendar.HOUR_OF_DAY, timePicker.getSelectHour());
		reserve.calendar.set(Calendar.MINUTE, timePicker.getSelectMinute());
		reserve.refreshDateTimeText();
	}
}
