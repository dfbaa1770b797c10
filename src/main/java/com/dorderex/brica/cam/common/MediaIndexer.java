package com.dorderex.brica.cam.common;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaIndexer {
	/**
	 * Adds a downloaded file to the media store, so the gallery shows it.
	 */
	public static void scanFile(Context context, String path) {
		MediaScannerConnection.scanFile(context, new String[] { path }, null, null);
	}
}
