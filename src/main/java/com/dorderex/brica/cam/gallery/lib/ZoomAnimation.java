/*
 * Animates a TouchImageView from the scale and translation it has when the animation is built to a
 * target scale and translation. The start values are read in the constructor, so they reflect the
 * view at that moment rather than when the animation starts. Each frame rescales the matrix by a
 * ratio, then translates it to the linearly interpolated offset. The final frame writes the target
 * values straight into the matrix.
 */
package com.dorderex.brica.cam.gallery.lib;

import android.graphics.Matrix;
import android.support.v4.view.ViewCompat;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ZoomAnimation extends Animation
{
    final TouchImageView image;
    private float startScale;
    private float targetScale;
    private float startX;
    private float targetX;
    private float startY;
    private float targetY;

    ZoomAnimation(TouchImageView view, float scale, float focusX, float focusY)
    {
        image = view;
        view.updateMatrixValues();
        startScale = view.currentScale;
        startX = view.currentX;
        startY = view.currentY;
        targetScale = scale;
        targetX = focusX;
        targetY = focusY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t)
    {
        float scale;

        // Refresh the cached translation and scale.
        image.updateMatrixValues();
        
        final float transX;
        final float transY;
        
        // Setting the values outright on the last frame lands exactly on the target, without drift
        // from the ratio steps of earlier frames.
        if (interpolatedTime >= 1.0f) {
            // Apply the target scale and translation directly to the Matrix.
            image.matrix.getValues(image.matrixValues);
            image.matrixValues[Matrix.MSCALE_X] = targetScale;
            image.matrixValues[Matrix.MSCALE_Y] = targetScale;
            image.matrixValues[Matrix.MTRANS_X] = targetX;
            image.matrixValues[Matrix.MTRANS_Y] = targetY;
            image.matrix.setValues(image.matrixValues);
        }
        else
        {
            // Calculate the translation and scale at the current point in the animation.
            scale = startScale + ((targetScale - startScale) * interpolatedTime);
            // postScale multiplies the current scale, so the interpolated absolute scale becomes a
            // ratio: start 1, target 3, time 0.5, current 1.5 gives 2 / 1.5, leaving the matrix at
            // scale 2.
            scale /= image.currentScale;
            image.matrix.postScale(scale, scale);

            // Move from the current translation to the interpolated one.
            image.matrix.getValues(image.matrixValues);
            // Read after scaling, because postScale about the origin also scales the translation
            // values.
            final float currentX = image.matrixValues[Matrix.MTRANS_X];
            final float currentY = image.matrixValues[Matrix.MTRANS_Y];
            transX = startX + ((targetX - startX) * interpolatedTime) - currentX;
            transY = startY + ((targetY - startY) * interpolatedTime) - currentY;
            image.matrix.postTranslate(transX, transY);
        }
        ViewCompat.postInvalidateOnAnimation(image);
    }
}
