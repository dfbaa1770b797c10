package com.dorderex.brica.cam.util;

import android.util.Log;

import com.dorderex.brica.cam.connect.log.LogWriter;

/**
 * Debug log. After init() the lines also go to the day's log file through LogWriter.
 */
public class Logger {
	private static LogWriter writer;

	public static void init() {
		if (writer == null)
			writer = new LogWriter(true);
	}

	public static void log(String tag, String msg) {
		Log.d(tag, "" + msg);
		if (writer != null)
			writer.write(tag, msg);
	}
}
