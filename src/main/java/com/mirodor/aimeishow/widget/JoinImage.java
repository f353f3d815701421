/*
 * Holds one bitmap placed in a WgtFreeJoin layout, together with its index, current centre, scale
 * and rotation, and the Matrix used to draw it. applyTransform rebuilds that matrix so the bitmap
 * fits inside a target box, is rotated, and is moved to a centre, and it records the values it
 * used.
 */
package com.mirodor.aimeishow.widget;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;

class JoinImage {
    final WgtFreeJoin join;
    PointF position;
    Bitmap bitmap;
    Matrix matrix;
    int index;
    float scale;
    private float rotation;

    public JoinImage(final WgtFreeJoin join, Bitmap bm, int index) {
        this.join = join;
        position = new PointF();
        bitmap = null;
        matrix = new Matrix();
        this.index = 0;
        scale = 0;
        rotation = 0;
        bitmap = bm;
        this.index = index;
        // Until a transform is applied, position is the bitmap's own centre and scale is 0.
        position.set(bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
    }

    public int getIndex() {
        return index;
    }

    public void setRotation(float rotate) {
        // Normalises the angle to the range -180 to 180; for example, 270 becomes -90 and -200
        // becomes 160.
        float value = rotate % 360;
        if (value > 180) {
            value -= 360;
        } else if (value < -180) {
            value += 360;
        }
        rotation = value;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void applyTransform(PointF position, PointF size, float rotate) {
        matrix.reset();
        float imageRatio = size.x / size.y;
        float bitmapRatio = (float) bitmap.getWidth() / bitmap.getHeight();
        // The order matters: centre the bitmap on the origin, scale it, rotate it about that
        // centre, then move it to the target position.
        matrix.postTranslate(-bitmap.getWidth() / 2.0f, -bitmap.getHeight() / 2.0f);
        float s = 0;
        // Uses the one uniform scale that fits the whole bitmap in the box. For example, a 400x200
        // bitmap in a 100x100 box has ratio 2 > 1, so s = 100/400 = 0.25, giving 100x50.
        if (bitmapRatio > imageRatio) {
            s = size.x / bitmap.getWidth();
        } else {
            s = size.y / bitmap.getHeight();
        }
        matrix.postScale(s, s);
        matrix.postRotate(rotate);
        matrix.postTranslate(position.x, position.y);
        this.position.set(position);
        this.scale = s;
        // The stored rotation is normalised, while the matrix uses the angle as given; both
        // describe the same orientation.
        setRotation(rotate);
    }

    public void applyTransform(final TransformParams param) {
        applyTransform(param.center, param.size, param.angle);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public float getRotation() {
        return rotation;
    }
}
