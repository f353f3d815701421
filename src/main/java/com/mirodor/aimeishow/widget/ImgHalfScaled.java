/*
 * Measures an ImageView so it keeps its drawable's aspect ratio when exactly one layout dimension
 * is wrap_content, taking the other side from the measure spec; otherwise it defers to ImageView.
 */
package com.mirodor.aimeishow.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImgHalfScaled extends ImageView {

	public ImgHalfScaled(Context context) {
		super(context);
	}

	public ImgHalfScaled(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Expects a ViewGroup parent; its width is only printed.
		ViewGroup parent = (ViewGroup) this.getParent();
		System.out.println("---x:" + parent.getWidth());
		Drawable d = getDrawable();
		int intrinsicWidth = d == null ? 0 : d.getIntrinsicWidth();
		int intrinsicHeight = d == null ? 0 : d.getIntrinsicHeight();
		if (intrinsicWidth > 0 && intrinsicHeight > 0) {
			ViewGroup.LayoutParams lpx = getLayoutParams();
			int w = lpx.width;
			int h = lpx.height;
			int wDest = 0;
			int hDest = 0;
			// E.g. a 300 px height spec, no padding and a 200×100 drawable give width 300 × 200 /
			// 100 = 600; padding is removed before the ratio and added back after.
			if (w == ViewGroup.LayoutParams.WRAP_CONTENT && h != ViewGroup.LayoutParams.WRAP_CONTENT) {
				hDest = MeasureSpec.getSize(heightMeasureSpec);
				wDest = ((hDest - getPaddingTop() - getPaddingBottom())
						* intrinsicWidth / intrinsicHeight)
						+ (getPaddingLeft() + getPaddingRight());
			} else if (h == ViewGroup.LayoutParams.WRAP_CONTENT && w != ViewGroup.LayoutParams.WRAP_CONTENT) {
				wDest = MeasureSpec.getSize(widthMeasureSpec);
				hDest = (wDest - getPaddingLeft() - getPaddingRight())
						* intrinsicHeight / intrinsicWidth
						+ (getPaddingTop() + getPaddingBottom());
			} else {
				super.onMeasure(widthMeasureSpec, heightMeasureSpec);
				return;
			}
			System.out.println("---wdest:" + wDest + ",hDest:" + hDest);
			setMeasuredDimension(wDest, hDest);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
