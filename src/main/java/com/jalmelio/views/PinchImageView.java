package com.jalmelio.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its image in the view and zooms it with a pinch (up to 4x) or a double tap
 * (2x, a second double tap goes back); a zoomed image pans with one finger. A single tap is a click
 * and a long press a long click, so setOnClickListener/setOnLongClickListener keep working.
 */
public class PinchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * The user's zoom and pan, in view coordinates, applied after the fit-centre placement.
     */
    private final Matrix outerMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                outerMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getOuterScale() > 1f) {
                    outerMatrix.reset();
                    applyMatrix();
                } else {
                    zoom(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // outerMatrix is still null when the ImageView constructor sets an android:src image.
        if (outerMatrix != null) {
            outerMatrix.reset();
            applyMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    private void zoom(float factor, float focusX, float focusY) {
        float scale = getOuterScale();
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        outerMatrix.postScale(target / scale, target / scale, focusX, focusY);
        applyMatrix();
    }

    private float getOuterScale() {
        float[] values = new float[9];
        outerMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Fits the image in the view, applies the user's zoom and pan, and keeps the image in place:
     * centred along an axis where it is smaller than the view, its edges not inside the view where
     * it is larger.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        int width = getWidth();
        int height = getHeight();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || width == 0 || height == 0) {
            return;
        }
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Matrix matrix = new Matrix();
        matrix.setRectToRect(bounds, new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        matrix.postConcat(outerMatrix);
        matrix.mapRect(bounds);
        float dx = 0;
        if (bounds.width() <= width) {
            dx = width / 2f - bounds.centerX();
        } else if (bounds.left > 0) {
            dx = -bounds.left;
        } else if (bounds.right < width) {
            dx = width - bounds.right;
        }
        float dy = 0;
        if (bounds.height() <= height) {
            dy = height / 2f - bounds.centerY();
        } else if (bounds.top > 0) {
            dy = -bounds.top;
        } else if (bounds.bottom < height) {
            dy = height - bounds.bottom;
        }
        outerMatrix.postTranslate(dx, dy);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
