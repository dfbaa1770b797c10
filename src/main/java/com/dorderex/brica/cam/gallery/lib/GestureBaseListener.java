package com.dorderex.brica.cam.gallery.lib;

import android.view.GestureDetector;
import android.view.ScaleGestureDetector;

/**
 * One listener for the tap, scroll and fling gestures and for pinch scaling of a TouchImageView.
 */
abstract class GestureBaseListener extends GestureDetector.SimpleOnGestureListener
        implements ScaleGestureDetector.OnScaleGestureListener {
}
