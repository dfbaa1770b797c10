package com.dorderex.brica.cam.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The phone's clock as the camera_clock string, in the form ResourceHelper.parseTimestamp reads.
 */
public class TimeUtil {
	public static String currentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static String getCurrentTime() {
		return currentTime();
	}
}
