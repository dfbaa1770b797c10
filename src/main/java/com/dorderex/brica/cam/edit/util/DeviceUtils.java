package com.dorderex.brica.cam.edit.util;

import android.content.Context;
import android.os.Build;

import java.io.File;

public class DeviceUtils {
	public static boolean hasGingerbread() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	public static boolean isAtLeastJellyBean() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	/**
	 * True where the device mounts a second card at /sdcard-ext.
	 */
	public static boolean hasExtSdcard() {
		return new File("/sdcard-ext").isDirectory();
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
