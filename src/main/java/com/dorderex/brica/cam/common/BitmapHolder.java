package com.dorderex.brica.cam.common;

import android.graphics.Bitmap;

/**
 * A bitmap as the frame cache stores it.
 */
public class BitmapHolder {
	public Bitmap bitmap;
}
