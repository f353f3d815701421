/*
 * Handles taps on day cells. A tap on a non-blank cell moves the selection highlight to it and
 * resets the previous cell to its marked or transparent background. If a listener is set, the
 * chosen date is then reported to it.
 */
package com.mirodor.aimeishow.widget;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;

class DayClickListener implements View.OnClickListener {
    final MyCalendar calendar;

    DayClickListener(final MyCalendar calendar) {
        this.calendar = calendar;
    }

    public void onClick(View v) {
        // Blank cells have empty text, so they can't be selected.
        if (((TextView) v).getText().toString().length() > 0) {
            if (calendar.selectedCell != null) {
                if (calendar.selectedCell.getState() != 0) {
                    calendar.selectedCell.getTextView().setBackgroundColor(calendar.markedColor);
                } else {
                    calendar.selectedCell.getTextView().setBackgroundColor(Color.TRANSPARENT);
                }
            }
            // The tag set in DayCell's constructor leads back to the tapped cell.
            calendar.selectedCell = (DayCell) v.getTag();
            v.setBackgroundColor(calendar.selectedColor);
            if (calendar.calendarListener != null) {
                Calendar c = Calendar.getInstance();
                // The date is built from the displayed year, the zero-based month index and the
                // cell's text, at midnight; for example, text "15" with month index 2 gives 15
                // March.
                c.set(calendar.displayYear, calendar.displayMonthIndex, Integer.parseInt(((TextView) v)
                        .getText()
                        .toString()), 0, 0, 0);
                calendar.calendarListener.onDateSelected(v, c);
            }
        }
    }
}
