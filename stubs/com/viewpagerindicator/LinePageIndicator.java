// Stand-in for LinePageIndicator of Jake Wharton's ViewPagerIndicator (Central serves only its apklib):
// one short line per page of the bound ViewPager, the current one in the selected colour.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class LinePageIndicator extends View {
	private final Paint unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float gapWidth;
	private float lineWidth;
	private ViewPager pager;

	/**
	 * Only the XML constructor exists in this stub; the library also has one that takes just a
	 * Context.
	 */
	public LinePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		gapWidth = 4 * density;
		lineWidth = 12 * density;
		unselectedPaint.setColor(0xFFBBBBBB);
		selectedPaint.setColor(0xFF33B5E5);
		setStrokeWidth(density);
	}

	public void setViewPager(ViewPager pager) {
		// No adapter check happens here in this stub, whereas the library's setViewPager throws
		// IllegalStateException when the pager has no adapter.
		this.pager = pager;
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				invalidate();
			}
		});
		invalidate();
	}

	public void setUnselectedColor(int color) {
		unselectedPaint.setColor(color);
		invalidate();
	}

	public void setSelectedColor(int color) {
		selectedPaint.setColor(color);
		invalidate();
	}

	public void setLineWidth(float width) {
		lineWidth = width;
		invalidate();
	}

	public void setStrokeWidth(float width) {
		unselectedPaint.setStrokeWidth(width);
		selectedPaint.setStrokeWidth(width);
		requestLayout();
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) Math.ceil(selectedPaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = pager == null || pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
		float x = (getWidth() - count * lineWidth - Math.max(count - 1, 0) * gapWidth) / 2;
		float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		for (int i = 0; i < count; i++, x += lineWidth + gapWidth) {
			canvas.drawLine(x, y, x + lineWidth, y, i == pager.getCurrentItem() ? selectedPaint : unselectedPaint);
		}
	}
}
