/*
 * Draws a five-slot rating bar from a point score. setPoint turns the points into a level from 0
 * to 10 and redraws. onDraw fills the slots with stars for levels up to 5 and with crowns above
 * that. The four bitmaps are decoded once from application resources and shared by every instance.
 */
package com.mirodor.aimeishow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.core.MyApplication;

/**
 * 星级显示条
 */
public class ZStarBar extends ImageView {

	/**
	 * Static, so shared by all bars and decoded lazily on first use; this class never releases
	 * them.
	 */
	private static Bitmap bmStarPos;
	private static Bitmap bmStarNeg;
	private static Bitmap bmCrownPos;
	private static Bitmap bmCrownNeg;

	private int point = 0;
	private int level = 0;
	/**
	 * Slot size comes from the empty star, and crowns are placed at the same spacing.
	 */
	private int starWidth;
	private int starHeight;

	public ZStarBar(Context context) {
		super(context);
		initStarSize();
	}

	public ZStarBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initStarSize();
	}

	private void initStarSize() {
		Bitmap bmSingStar = getBmStarNeg();
		starWidth = bmSingStar.getWidth();
		starHeight = bmSingStar.getHeight();
	}

	/**
	 * Draws count filled images and then empty ones, up to five slots in total; a count of 0 gives
	 * five empty slots.
	 */
	private void drawStars(Canvas canvas, Bitmap pimg, Bitmap nimg, int count) {
		int i = 0;
		for (i = 0; i < count; i++) {
			canvas.drawBitmap(pimg, i * starWidth, 0, null);
		}
		for (int j = count; j < 5; j++) {
			canvas.drawBitmap(nimg, j * starWidth, 0, null);
		}
	}

	public static Bitmap getBmCrownNeg() {
		if (bmCrownNeg == null) {
			bmCrownNeg = BitmapFactory.decodeResource(
					MyApplication.getInstance().getResources(), R.drawable.hat_neg);
		}
		return bmCrownNeg;
	}

	public static Bitmap getBmCrownPos() {
		if (bmCrownPos == null) {
			bmCrownPos = BitmapFactory.decodeResource(
					MyApplication.getInstance().getResources(), R.drawable.hat);
		}
		return bmCrownPos;
	}

	public static Bitmap getBmStarNeg() {
		if (bmStarNeg == null) {
			bmStarNeg = BitmapFactory.decodeResource(MyApplication.getInstance()
					.getResources(), R.drawable.star_neg);
		}
		return bmStarNeg;
	}

	public static Bitmap getBmStarPos() {
		if (bmStarPos == null) {
			bmStarPos = BitmapFactory.decodeResource(
					MyApplication.getInstance().getResources(), R.drawable.star_pos);
		}
		return bmStarPos;
	}

	public int getPoint() {
		return point;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (this.level == 0) {
			drawStars(canvas, getBmStarPos(), getBmStarNeg(), 0);
		} else if (this.level < 6) {
			drawStars(canvas, getBmStarPos(), getBmStarNeg(), this.level);
		} else {
			// Levels 6 to 10 restart the count with crowns: level 7 shows two filled crowns and
			// three empty ones.
			drawStars(canvas, getBmCrownPos(), getBmCrownNeg(), this.level - 5);
		}
	}

	public void setPoint(int point) {
		this.point = point;
		// Example: 620 points falls under 800 and gives level 7; 59 or fewer, including negative
		// values, gives 0, and 1800 or more gives 10.
		if (point < 60) {
			level = 0;
		} else if (point < 100) {
			level = 1;
		} else if (point < 150) {
			level = 2;
		} else if (point < 200) {
			level = 3;
		} else if (point < 250) {
			level = 4;
		} else if (point < 300) {
			level = 5;
		} else if (point < 500) {
			level = 6;
		} else if (point < 800) {
			level = 7;
		} else if (point < 1200) {
			level = 8;
		} else if (point < 1800) {
			level = 9;
		} else {
			level = 10;
		}
		invalidate();
	}
}
