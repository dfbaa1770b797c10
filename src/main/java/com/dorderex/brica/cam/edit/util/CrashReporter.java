package com.dorderex.brica.cam.edit.util;

import android.util.Log;

/**
 * Records a caught failure in the log.
 */
public class CrashReporter {
	public static void report(Throwable e) {
		Log.e("CrashReporter", "caught", e);
	}
}
