/*
 * Shows a month as a six-row, seven-column grid of day cells, Sunday first, with buttons that step
 * months and a title of year and month. The grid and the cells list are built once for the current
 * month; later month changes only clear highlights, renumber the same cells, update the title and
 * notify the listener with the first day of the new month. Cells are stored row by row, so a day's
 * index is its weekday offset plus the day minus one, which markDates relies on to color days.
 */
package com.mirodor.aimeishow.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.mirodor.aimeishow.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyCalendar extends LinearLayout implements View.OnClickListener {

	private int cellWidth;
	private TextView titleView;
	private TableLayout dayGrid;
	private ViewGroup rootView;
	OnDateSelectedListener calendarListener;
	private boolean initialized = false;
	DayCell selectedCell = null;
	int textColor = 0xFF3B4857;
	int selectedColor = 0xFF7AD6DE;
	int markedColor = 0xFFF96DA3;
	int textSize = 16;
	/**
	 * All 42 DayCell objects in row-major order, index 0 top-left.
	 */
	private List cells = new ArrayList();
	View.OnClickListener dayClickListener = new DayClickListener(this);
	int cellHeight;
	int displayYear;
	/**
	 * Zero-based like Calendar.MONTH, unlike the one-based todayMonth.
	 */
	int displayMonthIndex;
	private int todayYear;
	private int todayMonth;
	private int todayDay;
	Context context;

	public MyCalendar(Context context) {
		super(context);
		this.context = context;
		initViews();
		initCells();
	}

	public MyCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		initViews();
		initCells();
	}

	/**
	 * Only renumbers; highlights must already be cleared, as onClick does with clearSelection
	 * first. Cells outside the month get value 0 and a transparent background.
	 */
	private void updateCellNumbers(int startWeek, int totalWeek) {
		int weekCount = totalWeek;

		int firstWeekdayIndex = firstWeekdayOffset();

		int daysInMonth = getDaysInMonth();

		int cellValue = 0;

		for (int w = startWeek; w < weekCount; ++w) {
			TableRow row = (TableRow) dayGrid.getChildAt(w);

			for (int d = 0; d < 7; ++d) {
				TextView cell = (TextView) row.getChildAt(d);
				DayCell dc = (DayCell) cell.getTag();

				// The first row fills from the weekday offset; later rows continue until
				// daysInMonth and leave the rest at 0.
				if (w == startWeek) {
					// first week
					if (firstWeekdayIndex <= d) {
						++cellValue;
						dc.setValue(cellValue);
					} else {
						dc.setValue(0);
						cell.setBackgroundColor(Color.TRANSPARENT);
					}
				} else {
					// not first week
					if (cellValue < daysInMonth) {
						++cellValue;
						dc.setValue(cellValue);
					} else {
						dc.setValue(0);
						cell.setBackgroundColor(Color.TRANSPARENT);
					}
				}
			}
		}
	}

	/**
	 * Removes the highlight of the selected cell and of every cell with a nonzero state, resetting
	 * those states to 0, so marks do not carry over to another month.
	 */
	private void clearSelection() {
		if (selectedCell != null) {
			TextView tv = selectedCell.getTextView();
			tv.setBackgroundColor(Color.TRANSPARENT);
			selectedCell = null;
		}

		int count = cells.size();

		for (int i = 0; i < count; ++i) {
			DayCell dc = (DayCell) cells.get(i);

			if (dc.getState() != 0) {
				TextView tv = dc.getTextView();
				tv.setBackgroundColor(Color.TRANSPARENT);
				dc.setState(0);
			}
		}
	}

	private void initViews() {
		cellWidth = (int) context.getResources().getDimension(R.dimen.cal_colWidth);
		cellHeight = (int) context.getResources().getDimension(R.dimen.cal_rowHeight);	
		Calendar c = Calendar.getInstance();
		// Calendar.MONTH is zero-based, so one is added here for the title; displayMonthIndex
		// converts back.
		int todayMonth = c.get(Calendar.MONTH) + 1;
		int todayYear = c.get(Calendar.YEAR);
		int todayDay = c.get(Calendar.DAY_OF_MONTH);
		this.todayMonth = todayMonth;
		this.todayYear = todayYear;
		this.setOrientation(LinearLayout.VERTICAL);
		this.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflating with this as root attaches the layout as children of the calendar, so
		// findViewById on this finds grpDates.
		rootView = (ViewGroup) inflater.inflate(R.layout.widget_mycalendar,
				this);

		titleView = (TextView) rootView.findViewById(R.id.tvCurDate);
		dayGrid = (TableLayout) findViewById(R.id.grpDates);

		displayYear = todayYear;

		if (todayMonth >= 1 && todayMonth <= 12) {
			displayMonthIndex = todayMonth - 1;
		} else {
			displayMonthIndex = 0;
		}

		if (todayDay >= 1 && todayDay <= 31) {
			this.todayDay = todayDay;
		} else {
			this.todayDay = 1;
		}

		titleView.setText(new StringBuilder().append(todayYear).append("年")
				.append(todayMonth).append("月"));

		View view = findViewById(R.id.btnNextMonth);
		view.setOnClickListener(this);

		view = findViewById(R.id.btnPreMonth);
		view.setOnClickListener(this);
	}

	private void initCells() {
		if (!initialized) {
			buildGrid();
			initialized = true;
		}
	}

	/**
	 * Builds the grid for the displayed month, which at construction is today's, so the cell
	 * numbered todayDay becomes the selected cell. E.g. a month starting on Wednesday has offset
	 * 3: row 0 columns 3 to 6 hold 1 to 4 and row 1 starts at 5.
	 */
	private void buildGrid() {
		TableLayout.LayoutParams rowParams = new TableLayout.LayoutParams(
				TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);

		int weekCount = 6;
		int firstWeekdayIndex = firstWeekdayOffset();
		int daysInMonth = getDaysInMonth();
		int cellValue = 0;

		for (int w = 0; w < weekCount; ++w) {
			TableRow row = new TableRow(context);
			row.setLayoutParams(rowParams);

			for (int d = 0; d < 7; ++d) {
				DayCell dc = new DayCell(this);
				TextView cell = dc.getTextView();
				// only cells that received a day number can be today's cell
				boolean hasDay = false;

				if (w == 0) {
					if (firstWeekdayIndex <= d) {
						++cellValue;
						dc.setValue(cellValue);
						hasDay = true;
					}
				} else {
					if (cellValue < daysInMonth) {
						++cellValue;
						dc.setValue(cellValue);
						hasDay = true;
					}
				}

				cell.setOnClickListener(dayClickListener);

				// Blank cells after the last day keep cellValue at daysInMonth, so without hasDay
				// they would all match when today is the month's last day.
				if (hasDay && this.todayDay == cellValue) {
					// set today
					selectedCell = dc;
					cell.setBackgroundColor(selectedColor);
				}

				row.addView(cell);
				cells.add(dc);
			}

			dayGrid.addView(row);
		}
	}

	private void advanceMonth() {
		// E.g. from index 11, December, the next month is index 0 of the following year.
		if (displayMonthIndex == 11) {
			++displayYear;
			displayMonthIndex = 0;
		} else {
			++displayMonthIndex;
		}
	}

	private void retreatMonth() {
		if (displayMonthIndex == 0) {
			--displayYear;
			displayMonthIndex = 11;
		} else {
			--displayMonthIndex;
		}
	}

	/**
	 * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; both branches subtract one,
	 * giving the zero-based column with Sunday first.
	 */
	private int firstWeekdayOffset() {
		Calendar curDay = Calendar.getInstance();
		Log.v("", curDay.toString());
		curDay.clear();
		curDay.set(Calendar.YEAR, displayYear);
		curDay.set(Calendar.MONTH, displayMonthIndex);
		curDay.set(Calendar.DAY_OF_MONTH, 1);
		
		int firstWeekdayIndex = curDay.get(Calendar.DAY_OF_WEEK);

		if (firstWeekdayIndex == 7) {
			firstWeekdayIndex = 6; // for Saturday
		} else {
			--firstWeekdayIndex; // for all other days
		}

		return firstWeekdayIndex;
	}

	public int getDaysInMonth() {
		Calendar cal = Calendar.getInstance();

		// clear() resets the day to 1, so today's day cannot roll the month over; getActualMaximum
		// then gives 28 to 31, e.g. 29 for February in a leap year.
		cal.clear();
		cal.set(Calendar.YEAR, displayYear);
		cal.set(Calendar.MONTH, displayMonthIndex);

		int daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

		return daysInMonth;
	}

	/**
	 * Keys are day-of-month strings and values Integer states; a non-numeric key throws
	 * NumberFormatException and a day outside the grid throws IndexOutOfBoundsException.
	 */
	public void markDates(Map marks) {
		Set dates = marks.keySet();

		for (Iterator i = dates.iterator(); i.hasNext();) {
			String day = (String) i.next();

			//
			// day of month for mark
			//
			int date = Integer.valueOf(day).intValue();

			//
			// get the cell for that date and mark it
			//
			DayCell cell = (DayCell) cells.get(date - 1 + firstWeekdayOffset());
			// The index is the grid position, e.g. day 10 with offset 3 is cells[12]; the nonzero
			// state lets clearSelection find it later.
			cell.setState(((Integer) marks.get(day)).intValue());

			// The selected cell keeps its own color; the check compares day numbers, not cell
			// objects.
			if (this.selectedCell == null
					|| this.selectedCell.getValue() != cell.getValue()) {
				cell.getTextView().setBackgroundColor(markedColor);
			}
		}
	}

	@Override
	public void onClick(View v) {
		Calendar c = null;
		// Highlights are cleared while the old numbering is still in place, then the month moves,
		// cells are renumbered and the title is updated.
		switch (v.getId()) {
		case R.id.btnPreMonth:
			clearSelection();
			retreatMonth();
			updateCellNumbers(0, 6);
			titleView.setText(new StringBuilder().append(displayYear)
					.append("年").append((displayMonthIndex + 1)).append("月"));
			if (calendarListener != null) {
				c = Calendar.getInstance();
				// The listener receives the first day of the newly shown month at 00:00:00.
				c.set(displayYear, displayMonthIndex, 1,0,0,0);
				calendarListener.onDateChanged(c);
			}
			break;
		case R.id.btnNextMonth:
			clearSelection();
			advanceMonth();
			updateCellNumbers(0, 6);
			titleView.setText(new StringBuilder().append(displayYear)
					.append("年").append((displayMonthIndex + 1)).append("月"));
			if (calendarListener != null) {
				c = Calendar.getInstance();
				c.set(displayYear, displayMonthIndex, 1,0,0,0);
				calendarListener.onDateChanged(c);
			}
			break;
		}
	}

	public void setOnMyCalendarListener(OnDateSelectedListener l) {
		this.calendarListener = l;
	}
}
