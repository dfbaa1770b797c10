/*
 * When the user releases the seek bar, its progress becomes durationMs, the video seeks there and
 * starts, and the time labels are refreshed. Progress changes are only logged.
 */
package com.dorderex.brica.cam.movielist;

import android.util.Log;
import android.widget.SeekBar;

/**
 * Video progressbar callback
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final VideoViewBufferActivity activity;
	SeekBarListener(VideoViewBufferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean arg2) {
		Log.e("", "VideoView seekBar onProgressChanged progress = " + progress + ",fromUser = " + arg2);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The seek bar's max is set from the video duration in ms, so its progress is a playback
		// position.
		activity.durationMs = seekBar.getProgress();
		activity.videoView.seekTo(activity.durationMs);
		activity.videoView.start();
		activity.timeDuration.setText(activity.formatTime(activity.positionMs));
		activity.timeLapsed.setText(activity.formatTime(activity.durationMs));
	}
}
