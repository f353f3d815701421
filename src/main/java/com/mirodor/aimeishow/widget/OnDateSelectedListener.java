/*
 * Receives calendar dates: onDateSelected gets the tapped day view along with the date, and
 * onDateChanged gets only a date.
 */
package com.mirodor.aimeishow.widget;

import android.view.View;

import java.util.Calendar;

public interface OnDateSelectedListener {
    /**
     * @param date 月为0～11
     */
    void onDateSelected(View view, Calendar date);

    void onDateChanged(Calendar date);
}
