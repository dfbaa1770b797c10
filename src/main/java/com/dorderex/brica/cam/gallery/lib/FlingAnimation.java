/*
 * Plays a fling on a TouchImageView: each frame advances the view's fling scroller to the
 * animation time and moves the image matrix onto the scroller's new position.
 */
package com.dorderex.brica.cam.gallery.lib;

import android.support.v4.view.ViewCompat;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class FlingAnimation extends Animation
{
    final TouchImageView image;

    FlingAnimation(TouchImageView view)
    {
        image = view;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {

        image.flingScroller.update(interpolatedTime);
        
        // The cached offsets are refreshed first, so the delta below moves the image exactly from
        // where the matrix now is to the scroller's point.
        image.updateMatrixValues();

        final float deltaX = image.flingScroller.getCurrX() - image.currentX;
        final float deltaY = image.flingScroller.getCurrY() - image.currentY;

        image.matrix.postTranslate(deltaX, deltaY);
        ViewCompat.postInvalidateOnAnimation(image);
    }
}
