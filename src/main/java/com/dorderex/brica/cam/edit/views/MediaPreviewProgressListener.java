package com.dorderex.brica.cam.edit.views;

/**
 * Told when the theme preview reaches the end of the video.
 */
public interface MediaPreviewProgressListener {
	void onCompletion();
}
