package com.dorderex.brica.cam.gallery.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that fits itself into the view and can then be pinched, double-tapped (zoom in to
 * maxScale or back out to the fitting scale), dragged and flung within its bounds.
 */
public class TouchImageView extends ImageView {
    final Matrix matrix = new Matrix();
    final float[] matrixValues = new float[9];
    final FlingScroller flingScroller = new FlingScroller();
    float currentX, currentY, currentScale = 1f;
    float imageWidth, imageHeight;
    float maxScale = 4f;
    Float lastFocusX, lastFocusY;
    boolean snappingBack;
    private float minScale = 1f;
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        TouchGestureListener listener = new TouchGestureListener(this);
        gestureDetector = new GestureDetector(context, listener);
        gestureDetector.setOnDoubleTapListener(listener);
        scaleDetector = new ScaleGestureDetector(context, listener);
    }

    float getMinScale() {
        return minScale;
    }

    void updateMatrixValues() {
        matrix.getValues(matrixValues);
        currentScale = matrixValues[Matrix.MSCALE_X];
        currentX = matrixValues[Matrix.MTRANS_X];
        currentY = matrixValues[Matrix.MTRANS_Y];
    }

    /** The part of delta that keeps content inside the view, or centres content smaller than it. */
    static float boundedDelta(float viewSize, float contentSize, float current, float delta) {
        if (contentSize <= viewSize) {
            return (viewSize - contentSize) / 2 - current;
        }
        float target = Math.max(viewSize - contentSize, Math.min(0f, current + delta));
        return target - current;
    }

    /** The focus point in view coordinates, held within the content. */
    static float scaledFocus(float viewSize, float contentSize, float current, float focus) {
        if (contentSize <= viewSize) {
            return viewSize / 2;
        }
        return Math.max(current, Math.min(current + contentSize, focus));
    }

    /** Like boundedDelta, but content smaller than the view does not move. */
    static float boundedFocusDelta(float viewSize, float contentSize, float current, float delta) {
        return contentSize <= viewSize ? 0f : boundedDelta(viewSize, contentSize, current, delta);
    }

    /** The factor that takes current to current * factor, held within min and max. */
    static float boundedScaleFactor(float min, float max, float current, float factor) {
        return Math.max(min, Math.min(max, current * factor)) / current;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    private void fitImage() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        imageWidth = drawable.getIntrinsicWidth();
        imageHeight = drawable.getIntrinsicHeight();
        minScale = Math.min(getWidth() / imageWidth, getHeight() / imageHeight);
        maxScale = minScale * 4;
        matrix.setScale(minScale, minScale);
        matrix.postTranslate((getWidth() - imageWidth * minScale) / 2, (getHeight() - imageHeight * minScale) / 2);
        updateMatrixValues();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        snappingBack = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        setImageMatrix(matrix);
        super.onDraw(canvas);
    }

    /** Position of a fling over the animation's interpolated time, slowing to a stop. */
    static class FlingScroller {
        private static final float DECELERATION = 2000f;
        private int startX, startY, finalX, finalY, currX, currY, duration;

        void fling(int x, int y, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
            startX = currX = x;
            startY = currY = y;
            float speed = (float) Math.hypot(velocityX, velocityY);
            float seconds = speed / DECELERATION;
            duration = (int) (seconds * 1000);
            finalX = Math.max(minX, Math.min(maxX, x + Math.round(velocityX * seconds / 2)));
            finalY = Math.max(minY, Math.min(maxY, y + Math.round(velocityY * seconds / 2)));
        }

        void update(float interpolatedTime) {
            float eased = 1 - (1 - interpolatedTime) * (1 - interpolatedTime);
            currX = startX + Math.round((finalX - startX) * eased);
            currY = startY + Math.round((finalY - startY) * eased);
        }

        int getCurrX() {
            return currX;
        }

        int getCurrY() {
            return currY;
        }

        int getDuration() {
            return duration;
        }
    }
}
