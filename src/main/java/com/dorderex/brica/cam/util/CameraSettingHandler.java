package com.dorderex.brica.cam.util;

public class CameraSettingHandler {
	/**
	 * Seconds as the recording clock "HH:mm:ss".
	 */
	public static String formatTime(int seconds) {
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
