/*
 * A view that lays out several bitmaps as a free collage. Each JoinImage has its own matrix and a
 * z-order index, and touches select, move, scale and rotate the top image under the finger.
 * setImages builds the items and applies their starting transforms. onDraw paints the items in
 * index order onto an offscreen bitmap the size of the view, and pickItem raises the touched item
 * to the top index. Index values must stay a permutation of 0 to size-1, because drawing, picking
 * and logging look items up by index rather than by list position. saveLog appends the current
 * layout to a text file.
 */
package com.mirodor.aimeishow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;

import com.mirodor.aimeishow.utils.UiMessageHandler;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class WgtFreeJoin extends View {
	/**
	 * A fixed starting size, used until the first layout replaces it with one the size of the
	 * view.
	 */
	private Bitmap canvasBitmap = Bitmap.createBitmap(480, 500,
			Bitmap.Config.ARGB_8888);
	private Canvas bitmapCanvas = new Canvas(canvasBitmap);
	/**
	 * Local coordinates of the last point tested by isHit.
	 */
	float[] mappedPoint = new float[2];
	/**
	 * False until setImages runs; before then onDraw paints nothing.
	 */
	private boolean ready = false;
	private int bgColor = Color.TRANSPARENT;
	/**
	 * The list keeps insertion order; drawing order comes from each item's index field.
	 */
	public List<JoinImage> items = new ArrayList<JoinImage>();

	private boolean isHit(JoinImage jimg, PointF touchPoint) {
		// Maps the touch point back into the image's own pixel space through the inverse matrix,
		// so rotation and scale are taken into account; points on an edge count as misses because
		// the comparisons are strict.
		Matrix inverse = new Matrix();
		jimg.matrix.invert(inverse);
		// 将屏幕点转换成图片的局部坐标点
		float[] screenPoint = new float[] { touchPoint.x, touchPoint.y };
		float[] dst = new float[2];
		inverse.mapPoints(dst, screenPoint);
		mappedPoint = dst;

		Bitmap bitmap = jimg.getBitmap();
		if (dst[0] < bitmap.getWidth() && dst[0] > 0
				&& dst[1] < bitmap.getHeight() && dst[1] > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Item moved by the current gesture; it is null when ACTION_DOWN hit nothing, and then moves
	 * are ignored.
	 */
	private JoinImage selectedItem; // 选定当前操作的图片
	private boolean multiTouch = false; // 多点触摸状态标记量

	public JoinImage findItemByIndex(int index) {
		// Linear search; returns null when no item has that index.
		for (JoinImage item : items) {
			if (item.index == index) {
				return item;
			}
		}
		return null;
	}

	// 计算两点间距离
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	// 计算两点形成的角
	private float rotation(MotionEvent event) {
		double delta_x = (event.getX(0) - event.getX(1));
		double delta_y = (event.getY(0) - event.getY(1));
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	private PointF lastTouch = new PointF(); // 保存触摸点
	private float lastDistance = 0; // 记录前一段时间内二点距离
	private float lastAngle = 0; // 记录前一段时间内二点形成的角

	public JoinImage pickItem(MotionEvent event) {
		PointF p = new PointF(event.getX(), event.getY());
		int last = items.size() - 1;
		JoinImage jimg = null;
		// Tests from the top index down, so the visible top image wins where images overlap.
		// Example: with indexes 0, 1 and 2, a hit on index 0 shifts the others to 0 and 1 and
		// gives the hit item 2.
		for (int i = last; i > -1; i--) {
			jimg = findItemByIndex(i);
			if (isHit(jimg, p)) {
				int index = jimg.getIndex();
				for (JoinImage j : items) {
					if (j.getIndex() > index) {
						j.index--;
					}
				}
				jimg.setIndex(last);
				return jimg;
			}
		}
		return null;
	}

	public void saveLog() {
		// Appends rather than overwrites: each call adds one array of items in index order, giving
		// position as the centre, bitmap size times the accumulated scale, and the accumulated
		// angle truncated to int.
		File file = new File(Environment.getExternalStorageDirectory(),
				"freejoin_log.txt");
		try {
			file.createNewFile();
			FileWriter fw = new FileWriter(file, true);
			fw.append("[");
			for (int i = 0, count = items.size(); i < count; i++) {
				JoinImage jimg = findItemByIndex(i);
				fw.append("{\"centerX\":" + (int) jimg.position.x
						+ ",\"centerY\":" + (int) jimg.position.y
						+ ",\"maxWidth\":" + (int)(jimg.bitmap.getWidth() * jimg.scale)
						+ ",\"maxHeight\":" + (int)(jimg.bitmap.getHeight() * jimg.scale) + ",\"angle\":"
						+ (int) jimg.getRotation() + "}");
				if (i != count - 1) {
					fw.append(",\n");
				}
			}
			fw.append("],\n\n");
			fw.flush();
			fw.close();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		UiMessageHandler.showLoadingText("record ok!");
	}

	public void setPositions(List<TransformParams> params) {
		// Params are matched by list position, not by index, and must hold at least as many
		// entries as there are items.
		for (int i = 0, count = items.size(); i < count; i++) {
			items.get(i).applyTransform(params.get(i));
		}
		invalidate();
	}

	public void setImages(List<Bitmap> images, List<TransformParams> params) {
		ready = true;
		// Items are appended and take indexes 0 to n-1 from list order, so indexes stay a
		// permutation only when the list starts empty; params need one entry per image.
		for (int i = 0, count = images.size(); i < count; i++) {
			Bitmap bitmap = images.get(i);
			JoinImage jimg = new JoinImage(this, bitmap, i);
			jimg.applyTransform(params.get(i));
			items.add(jimg);
		}
		invalidate();
	}

	public WgtFreeJoin(Context context) {
		super(context);
	}

	public WgtFreeJoin(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JoinImage getTopItem() {
		// Null when items is empty.
		JoinImage jimg = findItemByIndex(items.size() - 1);
		return jimg;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint p = null;
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG));
		if (ready) {
			// SRC mode overwrites every pixel with the background colour, which clears the
			// previous frame.
			bitmapCanvas.drawColor(bgColor, PorterDuff.Mode.SRC);
			p = new Paint();
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth(10f);
			p.setColor(Color.WHITE);
			p.setAntiAlias(true);// 抗锯齿
			p.setShadowLayer(8, 5, 5, 0xffaaaaaa);
			for (int i = 0, count = items.size(); i < count; i++) {
				JoinImage jimg = findItemByIndex(i);
				bitmapCanvas.save();
				// The frame lies 2 pixels outside the bitmap and is stroked 10 pixels wide in
				// white with a grey shadow; it is drawn under the bitmap through the same matrix.
				Rect frame = new Rect(-2, -2, jimg.bitmap.getWidth() + 2,
						jimg.bitmap.getHeight() + 2);
				bitmapCanvas.setMatrix(jimg.matrix);
				bitmapCanvas.drawRect(frame, p);
				bitmapCanvas.drawBitmap(jimg.bitmap, 0, 0, null);
				bitmapCanvas.restore();
			}
			// The offscreen bitmap is copied to the view's top-left corner.
			canvas.drawBitmap(canvasBitmap, 0, 0, null);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Only a size change recreates the buffer: the old bitmap is recycled and the canvas is
		// pointed at the new one.
		if (changed) {
			System.out.println("nimei>>w:" + getWidth() + ",h:" + getHeight());
			canvasBitmap.recycle();
			canvasBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
					Bitmap.Config.ARGB_8888);
			bitmapCanvas.setBitmap(canvasBitmap);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Picking on down raises the touched image to the top, even if the finger then does
			// not move.
			lastTouch.set(event.getX(), event.getY());
			selectedItem = pickItem(event);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			multiTouch = true;
			lastDistance = spacing(event);
			lastAngle = rotation(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (selectedItem != null) {
				if (!multiTouch) {
					// 单点触摸时，计算出位移值，然后赋给某个图片
					float dx = event.getX() - lastTouch.x;
					float dy = event.getY() - lastTouch.y;
					// The matrix and position move together, so position stays the pivot used
					// below for scaling and rotation.
					selectedItem.matrix.postTranslate(dx, dy);
					selectedItem.position.offset(dx, dy);
					lastTouch.set(event.getX(), event.getY());
				} else {
					// 多点触摸,取此时的两点间距离和一个角度,与上次的比较,计算出缩放与旋转参数
					float newDistance = spacing(event);
					// Example: a previous distance of 100 and a new one of 120 give scale 1.2,
					// applied on top of the current matrix; the item's scale keeps the running
					// product for saveLog.
					float scale = newDistance / lastDistance;
					selectedItem.matrix.postScale(scale, scale,
							selectedItem.position.x, selectedItem.position.y);
					lastDistance = newDistance;
					selectedItem.scale *= scale;
					float newAngle = rotation(event);
					// The angle change is added to the item's stored rotation and also applied to
					// the matrix around position.
					selectedItem.setRotation(selectedItem.getRotation()
							+ newAngle - lastAngle);
					float dr = newAngle - lastAngle;
					selectedItem.matrix.postRotate(dr, selectedItem.position.x,
							selectedItem.position.y);
					lastAngle = newAngle;
				}
				invalidate();
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// When either finger lifts, the gesture goes back to one-finger dragging.
			multiTouch = false;
			// 保留仍按下的那个手指的坐标
			if (event.getActionIndex() == 0) {
				// When pointer 0 lifts, the remaining finger is pointer 1; resetting lastTouch
				// keeps the next move from jumping.
				lastTouch.set(event.getX(1), event.getY(1));
			} else {
				lastTouch.set(event.getX(0), event.getY(0));
			}
			break;
		case MotionEvent.ACTION_UP:
			System.out.println("up----");
			break;
		}
		// Always consumes the event, so the later events of the gesture arrive here.
		return true;
	}
}
