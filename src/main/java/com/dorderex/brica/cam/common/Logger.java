package com.dorderex.brica.cam.common;

/**
 * The iCatch screens' name for util.Logger.
 */
public class Logger {
	public static void log(String tag, String msg) {
		com.dorderex.brica.cam.util.Logger.log(tag, msg);
	}
}
