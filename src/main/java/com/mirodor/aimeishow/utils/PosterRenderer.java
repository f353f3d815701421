package com.mirodor.aimeishow.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.mirodor.aimeishow.R;
import com.mirodor.aimeishow.model.ImageItem;

// Draws a hairstyle over the user's photo. Screen positions are given for a 480px wide screen:
// the face lies in the oval (150,180)-(330,420), the left eye at (195,290), the eyes 90px apart.
public class PosterRenderer {
    public static final String defaultKey = "default";
    private static PosterRenderer instance;

    private final float unit = AppUtils.getScreenWidth() / 480F;
    public float baseX = 90 * unit;
    private Matrix baseMatrix = new Matrix();
    private String imageKey;
    private Bitmap historyBitmap;
    private Bitmap maskBitmap;

    public static PosterRenderer getInstance() {
        if (instance == null) {
            instance = new PosterRenderer();
        }
        return instance;
    }

    public void setImageKey(String photoPath) {
        if (!photoPath.equals(imageKey)) {
            imageKey = photoPath;
            historyBitmap = defaultKey.equals(photoPath)
                    ? AppUtils.decodeSampledResource(R.drawable.history_default, new PointF(480, 800))
                    : AppUtils.decodeSampledFile(photoPath, new PointF(AppUtils.getScreenWidth(), AppUtils.getScreenWidth() * 1.3F));
        }
    }

    public Bitmap getHistoryBitmap() {
        return historyBitmap;
    }

    public void setBaseMatrix(Matrix matrix) {
        baseMatrix = new Matrix(matrix);
    }

    public Matrix getBaseMatrix() {
        return baseMatrix;
    }

    // Maps the hair image onto the screen: its left eye (disLeft, disTop) onto the face's left eye,
    // its eye distance onto baseX.
    public Matrix computeMatrix(ImageItem item) {
        float ratio = baseX / item.getScale();
        Matrix matrix = new Matrix();
        matrix.setTranslate(-item.getRotation(), -item.getZoom());
        matrix.postScale(ratio, ratio);
        matrix.postTranslate(195 * unit, 290 * unit);
        return matrix;
    }

    // White cover with the face cut out, hiding the photo's own hair and background.
    public Bitmap getMaskBitmap() {
        if (maskBitmap == null) {
            maskBitmap = Bitmap.createBitmap(AppUtils.getScreenWidth(), Resources.getSystem().getDisplayMetrics().heightPixels,
                    Bitmap.Config.ARGB_8888);
            maskBitmap.eraseColor(Color.WHITE);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            new Canvas(maskBitmap).drawOval(new RectF(150 * unit, 180 * unit, 330 * unit, 420 * unit), paint);
        }
        return maskBitmap;
    }

    // The top of the screen (width x 1.3 width) scaled to the given width.
    public Bitmap renderPoster(ImageItem item, float size, boolean withMask) {
        float ratio = size / AppUtils.getScreenWidth();
        Bitmap poster = Bitmap.createBitmap((int) size, (int) (size * 1.3F), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(poster);
        canvas.drawColor(Color.WHITE);
        canvas.scale(ratio, ratio);
        canvas.drawBitmap(historyBitmap, baseMatrix, null);
        if (withMask) {
            canvas.drawBitmap(getMaskBitmap(), 0, 0, null);
        }
        Bitmap hair = item.loadBitmap();
        canvas.drawBitmap(hair, computeMatrix(item), null);
        hair.recycle();
        return poster;
    }
}
