/*
 * ViewPager whose paging setMovable can switch off. When it is off, the pager neither intercepts
 * nor handles touches, so its children receive them all.
 */
package com.mirodor.aimeishow.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止翻页的 ViewPager；吞掉 PhotoView 缩放时 ViewPager 抛出的 IllegalArgumentException
 */
public class HackyViewPager extends ViewPager {
	private boolean movable = true;

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMovable(boolean movable) {
		this.movable = movable;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!movable)
			return false;
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Short-circuits: when the pager is not movable, its own scroll handling is skipped and
		// false is returned.
		return movable && super.onTouchEvent(ev);
	}
}
