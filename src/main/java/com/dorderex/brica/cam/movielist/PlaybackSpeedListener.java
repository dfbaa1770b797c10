package com.dorderex.brica.cam.movielist;

import io.vov.vitamio.MediaPlayer;

/**
 * Resets the playback speed once the video is prepared
 *
 */
class PlaybackSpeedListener implements MediaPlayer.OnPreparedListener {
	final VideoViewBuffer buffer;
	PlaybackSpeedListener(VideoViewBuffer buffer) {
		this.buffer = buffer;
	}

	/**
	 * Forces normal speed (1.0) every time a video is prepared, whatever speed was set before.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.setPlaybackSpeed(1.0f);
	}
}
