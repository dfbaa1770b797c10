/*
 * While the activity is in the foreground, polls the video view every 20 ms, stores its duration
 * in positionMs and its position in durationMs, moves the seek bar and posts 1111 to refresh the
 * time labels.
 */
package com.dorderex.brica.cam.movielist;

import com.dorderex.brica.cam.util.MessageSender;

class ProgressThread extends Thread {
	final VideoViewBufferActivity activity;

	ProgressThread(VideoViewBufferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (activity.isForeground) {
			try {
				sleep(20);
				activity.positionMs = activity.videoView.getDuration();
				activity.durationMs = activity.videoView.getCurrentPosition();
				activity.seekBar.setMax((int) activity.positionMs);
				activity.seekBar.setProgress((int) activity.durationMs);
				MessageSender.send(1111, null, activity.handler);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
