/*
 * Wraps one TextView as a day cell in a calendar table row, holding its day number and a mark
 * state. The view takes its height, text size and colour from the owning MyCalendar. The cell is
 * stored as the view's tag, so a click handler can get back from the view to the cell.
 */
package com.mirodor.aimeishow.widget;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.TableRow;
import android.widget.TextView;

class DayCell {
    final MyCalendar calendar;
    private int value;
    /**
     * A nonzero state marks the day; when the selection leaves a marked cell, the click handler
     * restores it to markedColor instead of transparent.
     */
    private int state;
    private boolean selected;
    private TextView textView;

    public DayCell(MyCalendar calendar) {
        this.calendar = calendar;
        value = 0;
        state = 0;
        selected = false;
        TextView v = new TextView(calendar.context);
        // Zero width with weight 1 makes every cell share the row's width equally, while the
        // height comes from cellHeight.
        TableRow.LayoutParams params = new TableRow.LayoutParams(0, calendar.cellHeight);
        params.weight = 1;
        params.setMargins(1, 1, 1, 1);
        v.setLayoutParams(params);
        v.setGravity(Gravity.CENTER);
        v.setTextColor(calendar.textColor);
        v.setBackgroundColor(Color.TRANSPARENT);
        v.setTextSize(calendar.textSize);
        v.setTag(this);
        textView = v;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setValue(int value) {
        this.value = value;
        // A value of 0 leaves the text empty, and DayClickListener ignores taps on such cells; any
        // other value, such as 7, shows as "7".
        if (value != 0) {
            textView.setText(value + "");
        } else {
            textView.setText("");
        }
    }

    public int getValue() {
        return value;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
