package com.dorderex.brica.cam.util;

/**
 * The settings screens' name for Logger.
 */
public class LogUtils {
	public static void log(String tag, String msg) {
		Logger.log(tag, msg);
	}
}
