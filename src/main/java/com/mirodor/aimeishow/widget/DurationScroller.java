/*
 * A Scroller whose scrolls always last the duration stored in its field, whatever duration a
 * caller passes.
 */
package com.mirodor.aimeishow.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

	/**
	 * In milliseconds, as Scroller expects; 600 until setDuration changes it, and a change affects
	 * only scrolls started afterwards.
	 */
	private int duration = 600;

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public DurationScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	/**
	 * The caller's duration argument is dropped in favour of the field.
	 */
	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, this.duration);
	}
	
	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, duration);
	}

}
