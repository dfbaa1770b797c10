package com.dorderex.brica.cam.gallery.lib;

import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.animation.LinearInterpolator;

class TouchGestureListener extends GestureBaseListener {

    final TouchImageView view;

    TouchGestureListener(TouchImageView view)
    {
        this.view = view;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e)
    {
        // Double tap: zoom out to the minimum scale when zoomed in, otherwise zoom in to the maximum scale.

        // Initialize variables
        float newScale = 0.0f;
        float currentFocusX = 0.0f;
        float currentFocusY = 0.0f;
        float newFocusX = 0.0f;
        float newFocusY = 0.0f;

        // Cache image display coordinates from the pre-zoom state
        view.updateMatrixValues();

        newScale = view.getMinScale();
        currentFocusX = e.getX();
        currentFocusY = e.getY();

        final boolean zoomedIn = view.currentScale > newScale;
        if (!zoomedIn) {
            newScale = view.maxScale;
        }
        // Calculate the new image focus from the current zoom state, the requested new zoom state, and the double-tap point.
        newFocusX = currentFocusX - (currentFocusX - view.currentX)*(newScale/view.currentScale);
        newFocusY = currentFocusY - (currentFocusY - view.currentY)*(newScale/view.currentScale);

        // Keep the new focus within the image bounds.
        newFocusX += TouchImageView.boundedDelta(
            view.getMeasuredWidth(),
            view.imageWidth*newScale,
            newFocusX, 0.0f);
        newFocusY += TouchImageView.boundedDelta(
            view.getMeasuredHeight(),
            view.imageHeight*newScale,
            newFocusY, 0.0f);

        view.clearAnimation();
        final ZoomAnimation zoomAnimation = new ZoomAnimation(view, newScale, newFocusX, newFocusY);
        zoomAnimation.setDuration(300L);
        view.startAnimation(zoomAnimation);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // Fling: fly through the image after the user lifts their finger.
        boolean b = true;

        if(view.snappingBack)
            b = false;
        else
        {
        // Cache image display coordinates from the pre-fling state
        view.updateMatrixValues();

        float shiftAmountXticked = (view.getMeasuredWidth()  - (view.imageWidth * view.currentScale)) / 2;
        float minimumFlingX = shiftAmountXticked > 0.0f ? shiftAmountXticked : (view.getMeasuredWidth() - view.imageWidth * view.currentScale);
        float maximumFlingX = shiftAmountXticked > 0.0f ? shiftAmountXticked : 0.0f;

        float shiftAmountYticked = (view.getMeasuredHeight()  - (view.imageHeight * view.currentScale)) / 2;
        float minimumFlingY = shiftAmountYticked > 0.0f ? shiftAmountYticked : (view.getMeasuredHeight() - view.imageHeight * view.currentScale);
        float maximumFlingY = shiftAmountYticked > 0.0f ? shiftAmountYticked : 0.0f;

        view.flingScroller.fling(
            Math.round(view.currentX),
            Math.round(view.currentY),
            Math.round(velocityX),
            Math.round(velocityY),
            Math.round(minimumFlingX),
            Math.round(maximumFlingX),
            Math.round(minimumFlingY),
            Math.round(maximumFlingY));

        view.clearAnimation();
        final FlingAnimation flingAnimation = new FlingAnimation(view);
        flingAnimation.setDuration(view.flingScroller.getDuration());
        flingAnimation.setInterpolator(new LinearInterpolator());
        view.startAnimation(flingAnimation);
        }
        return b;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector)
    {
        // Scale: zoom or pinch the image.
        // Cache image display coordinates from the pre-scale state
        view.updateMatrixValues();
        float width = view.imageWidth * view.currentScale;
        float height = view.imageHeight * view.currentScale;

        // Calculate the scaled image focus (relative to the image coordinate system)
        // when the scale factor is applied but the image has not yet been translated.
        float scaledImageFocusX = TouchImageView.scaledFocus(view.getMeasuredWidth(), width, view.currentX, detector.getFocusX());
        float scaledImageFocusY = TouchImageView.scaledFocus(view.getMeasuredHeight(), height, view.currentY, detector.getFocusY());

        if (view.lastFocusX != null && view.lastFocusY != null) {
            // The last touch position is set. Translate the image by the delta between the last touch position and the new touch position.
            float transX = TouchImageView.boundedFocusDelta(view.getMeasuredWidth(), width, view.currentX, scaledImageFocusX - view.lastFocusX);
            float transY = TouchImageView.boundedFocusDelta(view.getMeasuredHeight(), height, view.currentY, scaledImageFocusY - view.lastFocusY);
            if (transX != 0 || transY != 0) {
                view.matrix.postTranslate(transX, transY);
            }
        }
        float ratioFloat = TouchImageView.boundedScaleFactor(view.getMinScale(), view.maxScale, view.currentScale, detector.getScaleFactor());

        // Scale the image
        view.matrix.postScale(ratioFloat, ratioFloat, scaledImageFocusX, scaledImageFocusY);

        // Cache the scaled image focus as the last touch position.
        view.lastFocusX = scaledImageFocusX;
        view.lastFocusY = scaledImageFocusY;

        view.clearAnimation();
        ViewCompat.postInvalidateOnAnimation(view);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector)
    {
        // When a scale operation starts, invalidate the last touch position.
        view.lastFocusX = null;
        view.lastFocusY = null;
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector)
    {
        // Pinch has released, and the image will animate back to the correct position.
        view.updateMatrixValues();
        float width = view.imageWidth * view.currentScale;
        float height = view.imageHeight * view.currentScale;
        float transX = 0.0f;
        float transY = 0.0f;

        transX = TouchImageView.boundedDelta(
            view.getMeasuredWidth(), width, view.currentX, transX);
        transY = TouchImageView.boundedDelta(
            view.getMeasuredHeight(), height, view.currentY, transY);

        if (!(Math.abs(transX) < 1) || !(Math.abs(transY) < 1)) {
            transX += view.currentX;
            transY += view.currentY;
            view.clearAnimation();
            final ZoomAnimation zoomAnimation = new ZoomAnimation(view, view.currentScale, transX, transY);
            zoomAnimation.setDuration(200L);
            view.startAnimation(zoomAnimation);
            view.snappingBack = true;
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // Scroll: translate image
        boolean b = true;
        if(view.snappingBack)
           b = false;
        else
        {
        // Cache image display coordinates from the pre-scroll state
        view.updateMatrixValues();

        float width = view.imageWidth * view.currentScale;
        float height = view.imageHeight * view.currentScale;

        // Calculate the touch delta as such so that the image will follow the scrolling touch location,
        // obeying image boundaries.
        float transX = TouchImageView.boundedDelta(
            view.getMeasuredWidth(), width, view.currentX, -distanceX);
        float transY = TouchImageView.boundedDelta(
            view.getMeasuredHeight(), height, view.currentY, -distanceY);

        // Translate the image
        view.matrix.postTranslate(transX, transY);
        view.clearAnimation();
        ViewCompat.postInvalidateOnAnimation(view);
        }
        return b;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        return view.performClick();
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
        view.performLongClick();       
    }
}
