package com.dorderex.brica.cam.common;

import android.graphics.Rect;

public class LayoutUtils {
	/**
	 * The largest rectangle of the frame's aspect ratio that fits the view, centred in it.
	 */
	public static Rect calculateDisplayRect(int frameWidth, int frameHeight, int viewWidth, int viewHeight) {
		int width = viewWidth;
		int height = (int) ((long) viewWidth * frameHeight / frameWidth);
		if (height > viewHeight) {
			height = viewHeight;
			width = (int) ((long) viewHeight * frameWidth / frameHeight);
		}
		int left = (viewWidth - width) / 2;
		int top = (viewHeight - height) / 2;
		return new Rect(left, top, left + width, top + height);
	}

	public static Rect getScaledRect(int frameWidth, int frameHeight, int viewWidth, int viewHeight) {
		return calculateDisplayRect(frameWidth, frameHeight, viewWidth, viewHeight);
	}
}
