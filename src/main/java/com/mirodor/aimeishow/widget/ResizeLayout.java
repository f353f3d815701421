/*
 * FrameLayout that passes each size change, with the new and old width and height, to an optional
 * OnBoundsChangedListener after the superclass has handled it, for example when the soft keyboard
 * appears.
 */
package com.mirodor.aimeishow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 尺寸变化（如软键盘弹出/收起）时通知监听者的布局
 */
public class ResizeLayout extends FrameLayout {
	private OnBoundsChangedListener listener;

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(OnBoundsChangedListener l) {
		listener = l;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener != null)
			listener.onBoundsChanged(w, h, oldw, oldh);
	}
}
