package com.dorderex.brica.cam.edit.views;

/**
 * Told when a SurfaceVideoView starts or pauses.
 */
public interface PlayStateListener {
	void setPlayStatusVisible(boolean isPlaying);
}
