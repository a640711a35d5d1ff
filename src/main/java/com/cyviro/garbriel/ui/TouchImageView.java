/*
 * Scales the image matrix around the pinch's focus point, keeping a running zoom clamped between 1
 * and maxZoom. Every touch goes to the scale detector and is consumed, so click listeners on this
 * view never fire.
 */
package com.cyviro.garbriel.ui;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose image a pinch zooms, between 1x and the limit that setMaxZoom sets (3x until
 * it is set).
 */
public class TouchImageView extends ImageView {

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    /**
     * Holds the total scale already applied to the matrix; onScale depends on the two staying in
     * step.
     */
    private float zoom = 1f;
    private float maxZoom = 3f;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Needed because the ImageView ignores setImageMatrix under any other scale type.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float next = Math.max(1f, Math.min(maxZoom, zoom * detector.getScaleFactor()));
                // Scaling by the ratio keeps the matrix equal to zoom: at zoom 2, with maxZoom 3
                // and a factor of 2, next is 3 and the matrix scales by 1.5; at the limit the
                // ratio is 1.
                matrix.postScale(next / zoom, next / zoom, detector.getFocusX(), detector.getFocusY());
                zoom = next;
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    /**
     * Affects only later gestures; a zoom above a lowered limit drops to the new limit on the next
     * pinch.
     */
    public void setMaxZoom(float maxZoom) {
        this.maxZoom = maxZoom;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        return true;
    }
}
