/*
 * Shows an image that the user can pinch to zoom and drag, by driving the view's image matrix
 * directly. fit resets that matrix whenever the drawable or the view size changes. The scale
 * listener and onTouchEvent then add scales and moves to the same matrix, and each change ends in
 * keepInside, which maps the image bounds through the matrix and shifts them back. zoom tracks the
 * scale relative to the fitted image.
 */
package com.obmebex.app.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that the user zooms with two fingers (1x to 5x) and drags with one. The image
 * starts fitted to the view; the zoomed image is kept from leaving the view.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 5f;

    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float zoom = 1f;
    private float lastX, lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the step so that zoom stays between 1 and 5: at zoom 4 a pinch factor of
                // 1.5 is cut to 5 / 4 = 1.25, which gives exactly 5.
                float factor = Math.max(1f / zoom, Math.min(detector.getScaleFactor(), MAX_ZOOM / zoom));
                zoom *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInside();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1
                && !scaleDetector.isInProgress()) {
            matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            keepInside();
        }
        // These are updated on every event, including the first down, so each move is measured
        // from the previous event.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /** Shows the whole image, centred, at zoom 1. */
    private void fit() {
        Drawable d = getDrawable();
        // getWidth is 0 until layout. That also covers a call from the ImageView constructor,
        // which comes before the matrix field is assigned.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
            return;
        }
        matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        zoom = 1f;
        setImageMatrix(matrix);
    }

    /** Moves the image back so that it covers the view where it is larger, and centres it where not. */
    private void keepInside() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(r);
        matrix.postTranslate(shift(r.left, r.right, getWidth()), shift(r.top, r.bottom, getHeight()));
        setImageMatrix(matrix);
    }

    private static float shift(float start, float end, int size) {
        if (end - start <= size) {
            // The image is no larger than the view, so it is centred: start 10, end 60 and size
            // 100 give (100 - 60 - 10) / 2 = 15, which leaves 25 on each side.
            return (size - end - start) / 2;
        }
        return start > 0 ? -start : end < size ? size - end : 0;
    }
}
