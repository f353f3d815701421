/*
 * An ImageView that draws one bitmap through its own matrix, and lets the user drag it with one
 * finger and scale and rotate it with two. Setting a bitmap or a resource fits the image to the
 * screen width and centres it vertically. fitImage, rotateBy, translateBy and zoomBy change the
 * same matrix. During a gesture, each touch move is applied to a copy of the matrix saved when the
 * gesture began. The copy is kept only if isOutOfBounds accepts it, so a rejected frame leaves the
 * last accepted position on screen.
 */
package com.mirodor.aimeishow.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.utils.AppUtils;

public class TouchImageView extends ImageView {

	// 拖动缩放用的
	private float downX = 0f;
	private float downY = 0f;
	
	private PointF startPoint = new PointF();
	private PointF midPoint = new PointF();
	private float oldDist = 1f;
	private float oldDegree = 0;
	/**
	 * The matrix used for drawing; tempMatrix holds a candidate transform under test, and
	 * startMatrix holds the transform at the start of the current gesture.
	 */
	private Matrix imageMatrix = new Matrix();
	private Matrix tempMatrix = new Matrix();
	private Matrix startMatrix = new Matrix();
	private Bitmap image;

	private final static int NONE = 0;
	private final static int DRAG = 1;
	private final static int ZOOM = 2;
	private int mode = NONE;

	/**
	 * Screen size used by the fit and the bounds checks; the height excludes the top bar.
	 */
	private int screenWidth;
	private int screenHeight;

	private boolean limited = false;

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private void calcMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	private float calcRotation(MotionEvent event) {
		double deltaX = (event.getX(0) - event.getX(1));
		double deltaY = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(deltaY, deltaX);
		return (float) Math.toDegrees(radians);
	}

	/**
	 * The context must be an Activity, since its window manager supplies the display metrics.
	 */
	private void initScreenSize() {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) getContext()).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels
				- getContext().getResources().getDimensionPixelSize(
						R.dimen.topbar_height);
	}

	private void fitToScreen() {
		imageMatrix.reset();
		// The image must be set first. Example: a 480 by 700 screen and a 960 by 1000 image give
		// wRatio 0.5, a scaled height of 500 and a top offset of (700 - 500) / 2 = 100.
		float wRatio = (float) screenWidth / image.getWidth();
		imageMatrix.postScale(wRatio, wRatio);
		int top = (screenHeight - (int) (wRatio * image.getHeight())) / 2;
		imageMatrix.postTranslate(0, top);
	}

	private boolean isOutOfBounds() {
		// Maps the corners (0,0), (w,0), (0,h) and (w,h) through tempMatrix, using its affine
		// entries v[0] to v[5].
		float[] v = new float[9];
		tempMatrix.getValues(v);

		float x1 = (v[0] * 0 + v[1] * 0 + v[2]);
		float y1 = (v[3] * 0 + v[4] * 0 + v[5]);

		float x2 = (v[0] * image.getWidth() + v[1] * 0 + v[2]);
		float y2 = (v[3] * image.getWidth() + v[4] * 0 + v[5]);

		float x3 = (v[0] * 0 + v[1] * image.getHeight() + v[2]);
		float y3 = (v[3] * 0 + v[4] * image.getHeight() + v[5]);

		float x4 = (v[0] * image.getWidth() + v[1] * image.getHeight() + v[2]);
		float y4 = (v[3] * image.getWidth() + v[4] * image.getHeight() + v[5]);

		boolean flag = false;
		// dx is the length of the mapped top edge, so it follows scale but not rotation; with
		// screenWidth 480 it must stay between 160 and 1440 pixels, and the thirds use integer
		// division.
		double dx = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
		// Besides the size test, the transform is also rejected when all four corners sit in the
		// left third, the right third, the top third or the bottom third of the screen.
		if (dx < screenWidth / 3 || dx > screenWidth * 3) {
			flag = true;
		} else if (x1 < screenWidth / 3 && x2 < screenWidth / 3
				&& x3 < screenWidth / 3 && x4 < screenWidth / 3) {
			flag = true;
		} else if (x1 > screenWidth * 2 / 3 && x2 > screenWidth * 2 / 3
				&& x3 > screenWidth * 2 / 3 && x4 > screenWidth * 2 / 3) {
			flag = true;
		} else if (y1 < screenHeight / 3 && y2 < screenHeight / 3
				&& y3 < screenHeight / 3 && y4 < screenHeight / 3) {
			flag = true;
		} else if (y1 > screenHeight * 2 / 3 && y2 > screenHeight * 2 / 3
				&& y3 > screenHeight * 2 / 3 && y4 > screenHeight * 2 / 3) {
			flag = true;
		}
		return flag;
	}

	public void fitImage() {
		// Scales relative to a 480-pixel-wide layout. Example: a 720-pixel screen and a
		// 600-pixel-wide image give wScale 1.5, destScale 1.208 × 1.5 × 0.8 ≈ 1.45, and a shift of
		// (-79.5, 36).
		float desWidth = AppUtils.getScreenWidth();
		float wScale = (desWidth / 480);// 放大倍数
		float destScale = 1.208f * wScale * (480f / image.getWidth());
		imageMatrix.reset();
		imageMatrix.postScale(destScale, destScale);
		imageMatrix.postTranslate(-53 * wScale, 24 * wScale);
	}

	public TouchImageView(Activity a) {
		super(a);
		initScreenSize();
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initScreenSize();
	}

	/** 旋转 */
	public void rotateBy(float degree) {
		// Rotation and zoom pivot on the view's centre, not the image's; each call changes the
		// matrix in place and redraws.
		imageMatrix.postRotate(degree, getWidth() / 2.0f, getHeight() / 2.0f);
		invalidate();
	}

	/** 位移/拖动 */
	public void translateBy(float dx, float dy) {
		imageMatrix.postTranslate(dx, dy);
		invalidate();
	}

	/** 缩放 */
	public void zoomBy(float ratio) {
		imageMatrix.postScale(ratio, ratio, getWidth() / 2.0f, getHeight() / 2.0f);
		invalidate();
	}

	/** 获得变化矩阵 */
	@Override
	public Matrix getImageMatrix() {
		// Returns the live drawing matrix, so any change a caller makes to it moves the image at
		// the next redraw.
		return imageMatrix;
	}

	@Override
	protected void onDraw(android.graphics.Canvas canvas) {
		// ImageView's own drawing is not called; the bitmap is drawn through imageMatrix with
		// filtering on, and nothing is drawn before a bitmap is set.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
				| Paint.FILTER_BITMAP_FLAG));
		canvas.save();
		if (image != null)
			canvas.drawBitmap(image, imageMatrix, null);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// A single finger starts a drag; its down point and the current matrix are saved so
			// that each move is measured from the start of the gesture.
			mode = DRAG;
			downX = event.getX();
			downY = event.getY();
			startMatrix.set(imageMatrix);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A second finger switches to zoom and saves the starting finger distance, angle and
			// midpoint; scale and rotation pivot on that fixed midpoint.
			mode = ZOOM;
			oldDist = spacing(event);
			oldDegree = calcRotation(event);
			startMatrix.set(imageMatrix);
			calcMidPoint(midPoint, event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			// Lifting any finger ends the gesture, so after one of two fingers lifts, nothing
			// moves until a new ACTION_DOWN.
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				tempMatrix.set(startMatrix);
				tempMatrix.postTranslate(event.getX() - downX, event.getY()
						- downY);
				limited = isOutOfBounds();
				if (!limited) {
					imageMatrix.set(tempMatrix);
					invalidate();
				}
			} else if (mode == ZOOM) {
				tempMatrix.set(startMatrix);
				float degree = calcRotation(event);
				float dDegree = degree - oldDegree;
				float newDist = spacing(event);
				// Example: fingers that started 200 px apart and are now 300 px apart give scale
				// 1.5 relative to startMatrix.
				float scale = newDist / oldDist;
				tempMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
				tempMatrix.postRotate(dDegree, midPoint.x, midPoint.y);
				limited = isOutOfBounds();
				if (!limited) {
					imageMatrix.set(tempMatrix);
					invalidate();
				}
			}
			break;
		}
		// Returns true so the view keeps receiving the rest of the gesture.
		return true;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// The bitmap must not be null, because fitToScreen reads its size right away.
		image = bm;
		fitToScreen();
	}

	@Override
	public void setImageResource(int imgResId) {
		super.setImageResource(imgResId);
		// Decodes the resource a second time for this view's own drawing, separate from the
		// drawable ImageView holds.
		image = BitmapFactory.decodeResource(getResources(), imgResId);
		fitToScreen();
	}

}
