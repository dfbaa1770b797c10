package com.dorderex.brica.cam.edit.util;

import android.content.Context;

import java.io.File;

/**
 * The folder the editor keeps its media objects in.
 */
public class PathUtils {
	private static String videoCachePath;
	private static boolean debugMode;

	public static void setVideoCachePath(String path) {
		videoCachePath = path;
	}

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	/**
	 * Makes the cache folder set by setVideoCachePath.
	 */
	public static void initialize(Context context) {
		if (videoCachePath != null)
			new File(videoCachePath).mkdirs();
		if (debugMode)
			DebugLog.debug("PathUtils", "video cache " + videoCachePath);
	}

	public static String getMediaDir() {
		return videoCachePath;
	}
}
