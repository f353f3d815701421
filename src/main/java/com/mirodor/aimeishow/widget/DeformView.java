/*
 * Previews an image item over the cached poster background. The item is drawn into an offscreen
 * bitmap in screen-width coordinates, which is then scaled down to the view's width, with an
 * optional mask overlay and an optional hook icon in the corner. When tuning is on, each touch is
 * mapped back into item-bitmap pixels through an inverse matrix and passed to the native deform
 * calls on MainActivity, which edit the item bitmap, and the view then redraws. setModel must run
 * before drawing, tuning or touching do anything useful. The scale comes from onLayout.
 */
package com.mirodor.aimeishow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.model.ImageItem;
import com.mirodor.aimeishow.utils.AppUtils;
import com.mirodor.aimeishow.utils.PosterRenderer;
import com.mirodor.aimeishow.views.MainActivity;

public class DeformView extends View {
    private ImageItem model;
    private Bitmap hookBitmap;
    private boolean ready = false;
    private boolean showHook = false;
    private boolean showOverlay = false;
    private Bitmap cacheBitmap;
    private Bitmap itemBitmap;
    /**
     * Gives the offscreen canvas a bitmap before the first layout; onLayout recycles it and swaps
     * in one that matches the view's size.
     */
    private Bitmap canvasBitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.RGB_565);
    private Canvas canvas = new Canvas(canvasBitmap);
    private Matrix drawMatrix = new Matrix();
    private PosterRenderer helper = PosterRenderer.getInstance();
    /**
     * Maps view coordinates to item-bitmap pixels; it stays null until both a model and a nonzero
     * scale exist.
     */
    private Matrix inverseMatrix;
    /**
     * The previous touch point in item-bitmap pixels, used as the start of each move segment.
     */
    private float[] lastPoint;
    private boolean tunable = false;
    /**
     * The ratio of view width to screen width; for example, a 540-pixel view on a 1080-pixel
     * screen gives 0.5. It is zero until the first layout.
     */
    private float scale;

    public DeformView(Context context) {
        super(context);
    }

    private void updateInverseMatrix() {
        // The matrix needs both the model and the scale, so whichever of setModel and onLayout
        // runs second is the one that builds it.
        if (model == null || scale == 0) {
            return;
        }
        // The forward mapping is the item's placement followed by the view scale, in the same
        // order onDraw applies them; inverting it in place turns view points into item pixels.
        inverseMatrix = helper.computeMatrix(model);
        inverseMatrix.postScale(scale, scale);
        inverseMatrix.invert(inverseMatrix);
    }

    public void releaseBitmaps() {
        AppUtils.recycleBitmap(itemBitmap);
        AppUtils.recycleBitmap(hookBitmap);
        AppUtils.recycleBitmap(canvasBitmap);
    }

    public void setModel(ImageItem item) {
        ready = true;
        // The previous model's bitmaps are recycled before the new ones load.
        AppUtils.recycleBitmap(itemBitmap);
        AppUtils.recycleBitmap(hookBitmap);
        model = item;
        itemBitmap = item.loadBitmap();
        // The background bitmap and its matrix come from the shared PosterRenderer, so the item is
        // previewed over the current poster.
        cacheBitmap = PosterRenderer.getInstance().getHistoryBitmap();
        drawMatrix = PosterRenderer.getInstance().getBaseMatrix();
        hookBitmap = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.hdesign_9patch_hook));
        updateInverseMatrix();
        invalidate();
    }

    public void setShowHook(boolean show) {
        showHook = show;
        invalidate();
    }

    public void setShowOverlay(boolean show) {
        showOverlay = show;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window turns tuning off, which releases the native deform state.
        setTunable(false);
    }

    @Override
    protected void onDraw(Canvas c) {
        // The offscreen bitmap is cleared to white every frame; SRC mode overwrites the pixels
        // rather than blending with them.
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC);
        if (ready) {
            canvas.save();
            // The background, overlay and item are laid out in screen-width coordinates and scaled
            // down to the view.
            canvas.scale(scale, scale);
            canvas.drawBitmap(cacheBitmap, drawMatrix, null);
            if (showOverlay) {
                canvas.drawBitmap(helper.getMaskBitmap(), 0, 0, null);
            }
            canvas.drawBitmap(itemBitmap, helper.computeMatrix(model), null);
            canvas.restore();
            if (showHook) {
                canvas.save();
                // The hook is drawn unscaled, in the view's bottom-right corner.
                canvas.translate(getWidth() - hookBitmap.getWidth(), getHeight()
                        - hookBitmap.getHeight());
                canvas.drawBitmap(hookBitmap, 0, 0, null);
                canvas.restore();
            }
            // The offscreen result reaches the view only when ready is set, so before setModel the
            // view draws nothing of its own.
            c.drawBitmap(canvasBitmap, 0, 0, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // On a size change, the offscreen bitmap is rebuilt at the new size, and the scale and
        // inverse matrix are recomputed.
        if (changed) {
            int width = right - left;
            int height = bottom - top;
            canvasBitmap.recycle();
            canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            canvas.setBitmap(canvasBitmap);
            scale = (float) width / AppUtils.getScreenWidth();
            updateInverseMatrix();
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!tunable) {
            return super.onTouchEvent(event);
        }
        // The inverse matrix's values are copied into a fresh Matrix, which maps the touch point
        // into item-bitmap pixel coordinates.
        float[] point = new float[2];
        point[0] = event.getX();
        point[1] = event.getY();
        float[] pointOnTarget = new float[2];
        Matrix inverse = new Matrix();
        float[] v = new float[9];
        inverseMatrix.getValues(v);
        inverse.setValues(v);
        inverse.mapPoints(pointOnTarget, point);

        switch (event.getActionMasked()) {
            // 触摸屏幕时刻
            case MotionEvent.ACTION_DOWN:
                // A press starts a deform stroke at that item pixel.
                MainActivity.DeformButtonDown(itemBitmap, (int) pointOnTarget[0],
                        (int) pointOnTarget[1]);
                break;
            // 触摸并移动时刻
            case MotionEvent.ACTION_MOVE:
                // Each move runs from lastPoint, which the previous event set, to the current
                // point.
                MainActivity.DeformMouseMove(itemBitmap, (int) pointOnTarget[0],
                        (int) pointOnTarget[1], (int) lastPoint[0], (int) lastPoint[1]);
            default:
                break;
        }
        // Every event updates lastPoint and redraws the view, so the edited item bitmap shows at
        // once.
        lastPoint = pointOnTarget;
        invalidate();
        return true;
    }

    public void setTunable(boolean enable) {
        // A call with the current value does nothing, so each init is paired with one dispose.
        if (enable != tunable) {
            if (enable) {
                // the native code writes the tuned pixels back through setPixels, which a decoded (immutable) bitmap refuses
                itemBitmap = itemBitmap.copy(Bitmap.Config.ARGB_8888, true);
                MainActivity.DeformInit(itemBitmap);
                MainActivity.DeformSet(0, model.getThumbSize(), 0.2);
            } else {
                MainActivity.DeformDispose();
            }
            tunable = enable;
        }
    }
}
