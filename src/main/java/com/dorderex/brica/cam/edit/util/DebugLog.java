package com.dorderex.brica.cam.edit.util;

import android.util.Log;

/**
 * Debug output of the edit screens and the start.
 */
public class DebugLog {
	public static void log(String tag, String msg) {
		Log.d(tag, "" + msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, "" + msg);
	}

	public static void print(String tag, String msg) {
		Log.i(tag, "" + msg);
	}
}
