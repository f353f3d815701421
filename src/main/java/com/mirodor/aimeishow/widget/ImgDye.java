/*
 * Lets the user paint a mask over a picture and shows a recolored copy of that picture only under
 * the painted strokes, with one-finger pan and two-finger zoom. setBmSrc must run first: it fixes
 * the fit-to-width matrix and allocates the bitmap layers at the source's size, so every setter
 * that touches a paint or canvas depends on it. Strokes are collected in view coordinates and, on
 * finger up, mapped through the inverse of drawMatrix into maskBitmap. onDraw and saveDyedImage
 * rebuild overlayBitmap from dyedBitmap cut by the mask, then draw it over baseBitmap, which
 * mergeDyedLayer and resetToSource rewrite.
 */
package com.mirodor.aimeishow.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.views.MainActivity;

import java.io.File;

public class ImgDye extends View {
	boolean dirty = false;
	int viewWidth;
	int viewHeight;
	private Bitmap overlayBitmap;
	private Canvas baseCanvas;
	private Paint dyedPaint, brushPaint, erasePaint;
	private Bitmap dyedBitmap;

	/**
	 * 0 makes a one-finger drag pan the picture; any other value makes it paint a stroke.
	 */
	private int moveMode = 1;

	float downX = 0;
	float downY = 0;
	PointF startPoint = new PointF();
	PointF midPoint = new PointF();
	/**
	 * Finger spacing and angle captured when the second finger goes down; each later two-finger
	 * move is measured against these.
	 */
	float initialDistance = 1f;
	float initialAngle = 0;

	/**
	 * drawMatrix maps bitmap pixels to view pixels; tempMatrix holds a candidate result that is
	 * copied into drawMatrix only when isOutOfBounds accepts it; savedMatrix is the matrix at
	 * gesture start, so moves are applied to it rather than accumulated.
	 */
	Matrix drawMatrix = new Matrix();
	Matrix tempMatrix = new Matrix();
	Matrix savedMatrix = new Matrix();

	int touchMode = 0;

	
	private float touchX;
	private float touchY;
	private Path strokePath = new Path();
	private Bitmap srcBitmap;
	private Bitmap baseBitmap;// 底图，包含原始图片和笔刷痕迹
	/**
	 * Last masked action seen by onTouchEvent; onDraw paints the live stroke only while it is
	 * ACTION_MOVE.
	 */
	private int actionState = -1;
	private boolean initialized = false;// 表示相关资源初始化
	private boolean erasing = false;// 正在擦除
	private int paintWidth = 20;
	/**
	 * 0–255 on dyedPaint, so it scales how strongly the dye shows through the mask.
	 */
	private int dyedAlpha = 255;
	private boolean showComposite = true;
	/**
	 * Adds anti-aliasing and bitmap filtering to every draw on the view canvas, smoothing the
	 * scaled bitmaps.
	 */
	private PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0,
			Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private Bitmap maskBitmap;// 为染色图层添加的掩膜
	private Canvas maskCanvas;
	private Canvas dyedCanvas;

	// 获取图片初始化色相值，亮度
	private double hue;
	private double lightness;

	/**
	 * 确定两手指之间的距离
	 * 
	 * @param event
	 * @return
	 */
	private float getFingerSpacing(MotionEvent event) {
		// Reads the first two pointers, so it is only valid while at least two fingers are down.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * 确定两指中点
	 * 
	 * @param point
	 * @param event
	 */
	private void computeMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	/**
	 * 两手指之间的角度
	 * 
	 * @param event
	 * @return
	 */
	private float getFingerRotation(MotionEvent event) {
		final double deltaX = (event.getX(0) - event.getX(1));
		final double deltaY = (event.getY(0) - event.getY(1));
		// atan2 returns −π..π, so the result lies between −180 and 180 degrees.
		final double radians = Math.atan2(deltaY, deltaX);
		return (float) Math.toDegrees(radians);
	}

	public ImgDye(Context context, AttributeSet attSet) {
		super(context, attSet);
		initMetrics();
	}

	public ImgDye(Activity activity) {
		super(activity);
		initMetrics();
	}

	public ImgDye(Context context, AttributeSet attSet, int defStyle) {
		super(context, attSet, defStyle);
		initMetrics();
	}

	// 图片初始化时自适应屏幕,竖直居中
	private void initMetrics() {
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		// The context must be an Activity or this cast throws; the size comes from the whole
		// display, not the view's laid-out size.
		Activity activity = (Activity) getContext();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(mDisplayMetrics);
		viewWidth = mDisplayMetrics.widthPixels;
		// Usable height is screen height minus the top bar dimension and a fixed 45 dp;
		// initBitmaps centers the picture in this height.
		viewHeight = mDisplayMetrics.heightPixels
				- getContext().getResources().getDimensionPixelSize(
						R.dimen.topbar_height)
				- (int) (45 * AppUtils.getScreenDensity());
	}

	private void initBitmaps() {
		// Runs only once per view; a later setBmSrc swaps srcBitmap but keeps the matrix and
		// layers built here.
		if (!initialized) {
			initialized = true;
			// Fits width and centers vertically; e.g. a 540×400 source in a 1080×1600 area gives
			// scale 2, scaled height 800 and deltaY (1600 − 800) / 2 = 400.
			float scale = (float) viewWidth / srcBitmap.getWidth();
			drawMatrix.postScale(scale, scale);
			float deltaY = (viewHeight - scale * srcBitmap.getHeight()) / 2;
			drawMatrix.postTranslate(0, deltaY);
			brushPaint = new Paint();
			brushPaint.setAntiAlias(true);
			brushPaint.setStrokeWidth(paintWidth);
			brushPaint.setStyle(Paint.Style.STROKE);
			brushPaint.setColor(android.graphics.Color.RED);
			brushPaint.setStrokeCap(Paint.Cap.ROUND);
			brushPaint.setStrokeJoin(Paint.Join.ROUND);
			// erasePaint writes the mask and starts as a copy of the red brush; setErase later
			// sets its transfer mode.
			erasePaint = new Paint(brushPaint);
			overlayBitmap = Bitmap.createBitmap(srcBitmap.getWidth(),
					srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			maskBitmap = Bitmap.createBitmap(srcBitmap.getWidth(),
					srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			// DST_IN keeps the pixels already on the overlay only where the mask has coverage,
			// scaled by mask alpha times dyedAlpha.
			dyedPaint = new Paint(brushPaint);
			dyedPaint.setAlpha(dyedAlpha);
			PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
			dyedPaint.setXfermode(mode);

			maskCanvas = new Canvas(maskBitmap);
			maskCanvas.drawColor(Color.TRANSPARENT);

			// dyedCanvas draws into overlayBitmap, not dyedBitmap; dyedBitmap is filled by
			// MainActivity.toColor.
			dyedCanvas = new Canvas(overlayBitmap);
			dyedBitmap = Bitmap.createBitmap(srcBitmap.getWidth(),
					srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);

			baseBitmap = Bitmap.createBitmap(srcBitmap.getWidth(),
					srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			baseCanvas = new Canvas(baseBitmap);
			baseCanvas.drawBitmap(srcBitmap, 0, 0, null);
		}
	}

	/**
	 * 检查是够超限 边界点与屏幕边缘宽度小于1/3 或 边界点间距小于1/3
	 * 
	 * @return
	 */
	private boolean isOutOfBounds() {
		// Corners of the source under tempMatrix: 1 top-left, 2 top-right, 3 bottom-left, 4
		// bottom-right.
		float[] f = new float[9];
		tempMatrix.getValues(f);
		float x1 = f[Matrix.MTRANS_X];
		float y1 = f[Matrix.MTRANS_Y];
		float x2 = f[Matrix.MSCALE_X] * srcBitmap.getWidth() + x1;
		float y2 = f[Matrix.MSKEW_Y] * srcBitmap.getWidth() + y1;
		float x3 = f[Matrix.MSKEW_X] * srcBitmap.getHeight() + x1;
		float y3 = f[Matrix.MSCALE_Y] * srcBitmap.getHeight() + y1;
		float x4 = f[Matrix.MSCALE_X] * srcBitmap.getWidth() + f[Matrix.MSKEW_X]
				* srcBitmap.getHeight() + x1;
		float y4 = f[Matrix.MSKEW_Y] * srcBitmap.getWidth() + f[Matrix.MSCALE_Y]
				* srcBitmap.getHeight() + y1;

		// d2 is the on-screen length of the top edge, a measure of scale that does not depend on
		// rotation.
		double d2 = Math.sqrt(Math.pow((y1 - y2), 2) + Math.pow((x1 - x2), 2));
		boolean isOut = false;

		// With viewWidth 1080 the top edge must stay between 360 and 3240 pixels; the thirds use
		// integer division.
		if (d2 < viewWidth / 3 || d2 > viewWidth * 3) {
			isOut = true;
		}

		else {
			// Also rejected when all four corners sit in the same outer third, i.e. the picture
			// has moved almost off one side.
			if (x1 < viewWidth / 3 && x2 < viewWidth / 3 && x3 < viewWidth / 3
					&& x4 < viewWidth / 3) {
				isOut = true;
			} else if (x1 > viewWidth * 2 / 3 && x2 > viewWidth * 2 / 3
					&& x3 > viewWidth * 2 / 3 && x4 > viewWidth * 2 / 3) {
				isOut = true;
			} else if (y1 < viewHeight / 3 && y2 < viewHeight / 3
					&& y3 < viewHeight / 3 && y4 < viewHeight / 3) {
				isOut = true;
			} else if (y1 > viewHeight * 2 / 3 && y2 > viewHeight * 2 / 3
					&& y3 > viewHeight * 2 / 3 && y4 > viewHeight * 2 / 3) {
				isOut = true;
			}
		}

		return isOut;
	}

	/**
	 * 保存染色后的图片到file
	 * 
	 * @param file
	 * @return
	 */
	public File saveDyedImage(File file) {
		// Rebuilds the overlay first so the file reflects the current mask, dye and alpha, then
		// composites at source resolution without drawMatrix, so zoom and pan do not affect the
		// output.
		Bitmap out = Bitmap.createBitmap(srcBitmap.getWidth(),
				srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		dyedCanvas.drawBitmap(dyedBitmap, 0, 0, null);
		dyedCanvas.drawBitmap(maskBitmap, 0, 0, dyedPaint);

		canvas.drawBitmap(baseBitmap, 0, 0, null);
		canvas.drawBitmap(overlayBitmap, 0, 0, null);

		File f = AppUtils.saveBitmapToFile(out, file);

		out.recycle();
		return f;
	}

	/**
	 * Requires setBmSrc to have run; it also recycles the bitmap the caller passed in, and
	 * afterwards onDraw draws nothing because srcBitmap is null.
	 */
	public void recycleBitmaps() {
		if (!overlayBitmap.isRecycled()) {
			overlayBitmap.recycle();
		}
		if (!dyedBitmap.isRecycled()) {
			dyedBitmap.recycle();
		}
		if (!maskBitmap.isRecycled()) {
			maskBitmap.recycle();
		}
		if (!srcBitmap.isRecycled()) {
			srcBitmap.recycle();
		}
		if (!baseBitmap.isRecycled()) {
			baseBitmap.recycle();
		}
		overlayBitmap = null;
		dyedBitmap = null;
		maskBitmap = null;
		srcBitmap = null;
		baseBitmap = null;
	}

	/**
	 * 重置染色叠加层和笔刷层
	 */
	public void resetToSource() {
		// Drawing the source over the base discards every merged dye; CLEAR empties the mask
		// whatever color is given, so the next overlay rebuild is transparent.
		baseCanvas.drawBitmap(srcBitmap, 0, 0, null);
		maskCanvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
		invalidate();
	}

	/**
	 * 将当前染色层合并到底图，并清空笔刷掩膜
	 */
	public void mergeDyedLayer() {
		// Bakes the current dyed strokes into the base so later mask edits or color changes no
		// longer affect them.
		baseCanvas.drawBitmap(overlayBitmap, 0, 0, null);
		maskCanvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
		overlayBitmap.eraseColor(Color.TRANSPARENT);
	}

	public Bitmap getBmSrc() {
		return srcBitmap;
	}
	
	public int getMoveMode() {
		return moveMode;
	}

	public int getPaintWidth() {
		return paintWidth;
	}
	
	public void setSaturation(double s) {
		// Reuses the hue and lightness stored by the last setDyeColor; before any such call both
		// are 0.
		if (srcBitmap != null) {
			MainActivity.toColor(srcBitmap, dyedBitmap, hue, s, lightness);
			invalidate();
		}
	}

	public void setDyeColor(double h, double s, double l) {
		if (srcBitmap != null) {
			hue = h;
			lightness = l;
			// Recolors the whole source into dyedBitmap; the mask decides where it shows.
			MainActivity.toColor(srcBitmap, dyedBitmap, h, s, l);
			invalidate();
		}
	}

	public void setShowComposite(boolean show) {
		showComposite = show;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.setDrawFilter(drawFilter);

		if (srcBitmap != null) {
			canvas.drawColor(Color.TRANSPARENT);
			if (!showComposite) {
				canvas.drawBitmap(srcBitmap, drawMatrix, null);
			} else {
				// The overlay is rebuilt on every draw, so mask, dye or alpha changes show on the
				// next invalidate.
				dyedCanvas.drawBitmap(dyedBitmap, 0, 0, null);
				dyedCanvas.drawBitmap(maskBitmap, 0, 0, dyedPaint);

				// 画一层笔刷，当前的
				if (actionState == MotionEvent.ACTION_MOVE) {
					// While a finger moves, the unfinished stroke, held in view coordinates, is
					// drawn in red onto the overlay through the inverse matrix so it lines up with
					// the scaled picture before it reaches the mask.
					dyedCanvas.save();
					Matrix invertMatrix = new Matrix();
					drawMatrix.invert(invertMatrix);
					dyedCanvas.setMatrix(invertMatrix);
					dyedCanvas.drawPath(strokePath, brushPaint);
					dyedCanvas.restore();
				}

				canvas.drawBitmap(baseBitmap, drawMatrix, null);
				canvas.drawBitmap(overlayBitmap, drawMatrix, null);

			}
		
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			actionState = MotionEvent.ACTION_DOWN;
			touchMode = 1;
			downX = event.getX();
			downY = event.getY();
			// Pan moves are offsets from this matrix and this down point.
			savedMatrix.set(drawMatrix);
			touchX = event.getX();
			touchY = event.getY();
			// The path starts here in pan mode too; ACTION_UP writes it to the mask either way.
			strokePath.moveTo(touchX, touchY);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			actionState = MotionEvent.ACTION_POINTER_DOWN;
			touchMode = 2;
			// 这一段代码确定了两指缩放的虚拟点的位置
			initialDistance = getFingerSpacing(event);
			initialAngle = getFingerRotation(event);
			// Two-finger moves rebuild from this snapshot.
			savedMatrix.set(drawMatrix);
			computeMidPoint(midPoint, event);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting one of two fingers ends the gesture; the remaining finger neither pans nor
			// paints until a new ACTION_DOWN.
			touchMode = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			actionState = MotionEvent.ACTION_MOVE;
			if (touchMode == 2) {
				tempMatrix.set(savedMatrix);
				// E.g. fingers 100 px apart at the second down and 150 px apart now give scale
				// 1.5, applied about the midpoint captured at that down.
				float angle = getFingerRotation(event) - initialAngle;
				float scale = getFingerSpacing(event) / initialDistance;
				// 缩放
				tempMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
				// A rejected frame leaves drawMatrix unchanged, so the picture stops at the limit.
				if(!isOutOfBounds()){
					drawMatrix.set(tempMatrix);
					invalidate();
				}
				break;
			}
			if (touchMode == 1) {
				if (moveMode == 0) {
					tempMatrix.set(savedMatrix);
					tempMatrix.postTranslate(event.getX() - downX, event.getY() - downY);// 移动
					if(!isOutOfBounds()){
						drawMatrix.set(tempMatrix);
						invalidate();
					}
				} else {
					// The previous point serves as control and the new point as end, smoothing the
					// line between samples.
					strokePath.quadTo(touchX, touchY, event.getX(), event.getY());
					touchX = event.getX();
					touchY = event.getY();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			actionState = MotionEvent.ACTION_UP;
			// The inverse matrix turns the view-space path into bitmap pixels, so the mask stays
			// aligned with the source at any zoom.
			Matrix invertMatrix = new Matrix();
			drawMatrix.invert(invertMatrix);
			maskCanvas.save();
			maskCanvas.concat(invertMatrix);
			maskCanvas.drawPath(strokePath, erasePaint);
			maskCanvas.restore();
			// Cleared so the next stroke starts fresh and onDraw no longer shows this one as live.
			strokePath.reset();
			touchMode = 0;
			break;
		}
		invalidate();
		return true;
	}

	public void setBmSrc(Bitmap bmSrc) {
		this.srcBitmap = bmSrc;
		initBitmaps();
	}
	
	public void setDyedLayerAlpha(int alpha) {
		// Takes a percentage; e.g. 50 gives 255 × 50 / 100 = 127.5, truncated to 127.
		dyedAlpha = (int) (255.0f*alpha/100);
		dyedPaint.setAlpha(dyedAlpha);
		invalidate();
	}

	public void setErase(boolean erasing) {
		this.erasing = erasing;
		// CLEAR removes mask coverage, hiding the dye there; SRC writes the stroke over it,
		// showing the dye.
		if (erasing) {
			PorterDuffXfermode eraseMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
			erasePaint.setXfermode(eraseMode);
		} else {
			PorterDuffXfermode eraseMode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
			erasePaint.setXfermode(eraseMode);
		}
	}

	public void setMoveMode(int mode) {
		moveMode = mode;
	}

	public void setPaintWidth(int width) {
		// Both paints share the width so erasing covers what painting laid down; requires setBmSrc
		// first.
		brushPaint.setStrokeWidth(width);
		erasePaint.setStrokeWidth(width);
		paintWidth = width;
	}

	public void setYuHua(int radius) {
		// Maps 0–100 to a blur radius of 1–31, e.g. 50 gives 16, feathering both the live stroke
		// and strokes written to the mask.
		int rp = (int) (radius / 100.0f * 30.0f + 1.0f);
		BlurMaskFilter maskFilter = new BlurMaskFilter(rp, BlurMaskFilter.Blur.NORMAL);
		brushPaint.setMaskFilter(maskFilter);
		erasePaint.setMaskFilter(maskFilter);
		invalidate();
	}
}
