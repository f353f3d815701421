package com.mirodor.aimeishow.widget;

import android.graphics.PointF;

public class TransformParams {
    PointF start = new PointF();;
    PointF end = new PointF();;
    float angle = 0;

    public TransformParams(PointF start, PointF end, float angle) {
        this.start.set(start);
        this.end.set(end);
        this.angle = angle;
    }
}
