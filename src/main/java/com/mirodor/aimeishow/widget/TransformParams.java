/*
 * Bundles a centre, a box size and an angle for JoinImage.applyTransform. The constructor copies
 * the point values into its own PointF objects, so later changes to the arguments don't affect it.
 */
package com.mirodor.aimeishow.widget;

import android.graphics.PointF;

public class TransformParams {
    PointF center = new PointF();
    PointF size = new PointF();
    float angle = 0;

    public TransformParams(PointF center, PointF size, float angle) {
        this.center.set(center);
        this.size.set(size);
        this.angle = angle;
    }
}
