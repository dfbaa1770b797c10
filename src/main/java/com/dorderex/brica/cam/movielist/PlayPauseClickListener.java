/*
 * Toggles playback with autoPlay as the flag. Pausing shows the play icon; resuming shows the
 * pause icon, seeks to the stored durationMs position and starts the video.
 */
package com.dorderex.brica.cam.movielist;

import android.view.View;

import com.dorderex.brica.cam.R;

class PlayPauseClickListener implements View.OnClickListener {
	final VideoViewBufferActivity activity;
	PlayPauseClickListener(VideoViewBufferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.autoPlay) {
			activity.autoPlay = false;
			activity.playButton.setImageResource(R.drawable.play);
			if (activity.videoView.isPlaying())
				activity.videoView.pause();
		} else {
			activity.autoPlay = true;
			activity.playButton.setImageResource(R.drawable.pause);
			activity.videoView.seekTo(activity.durationMs);
			activity.videoView.start();
		}
	}
}
