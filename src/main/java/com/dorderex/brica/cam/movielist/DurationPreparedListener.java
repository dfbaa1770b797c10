/*
 * Once the player is prepared, sets normal speed, stores the video view's duration in positionMs
 * and its current position in durationMs, sizes the seek bar from them, and posts message 1111 so
 * the handler updates the time labels.
 */
package com.dorderex.brica.cam.movielist;

import android.util.Log;

import io.vov.vitamio.MediaPlayer;
import com.dorderex.brica.cam.util.MessageSender;

class DurationPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoViewBufferActivity activity;
	DurationPreparedListener(VideoViewBufferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.setPlaybackSpeed(1.0f);
		activity.positionMs = activity.videoView.getDuration();
		activity.durationMs = activity.videoView.getCurrentPosition();
		activity.seekBar.setMax((int) activity.positionMs);
		activity.seekBar.setProgress((int) activity.durationMs);
		Log.e("", "VideoView duration = " + activity.positionMs + ",position = " + activity.durationMs);
		MessageSender.send(1111, null, activity.handler);
	}
}
