/*
 * Copies the year, month and day chosen in a DatePickerView into the Reserve screen's calendar
 * when the positive button is pressed. The hour and minute are kept, and then both the date and
 * time labels are redrawn.
 */
package com.mirodor.aimeishow.views.reserve;

import android.content.DialogInterface;

import com.mirodor.aimeishow.widget.picker.DatePickerView;

import java.util.Calendar;

class DateConfirmListener implements DialogInterface.OnClickListener {

	final Reserve reserve;
	private final DatePickerView datePicker;

	DateConfirmListener(Reserve reserve, DatePickerView datePicker) {
		this.reserve = reserve;
		this.datePicker = datePicker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		reserve.calendar.set(Calendar.YEAR, datePicker.getSelectYear());
		reserve.calendar.set(Calendar.MONTH, datePicker.getSelectMonth());
		reserve.calendar.set(Calendar.DAY_OF_MONTH, datePicker.getSelectDay());
		reserve.refreshDateTimeText();
	}
}
