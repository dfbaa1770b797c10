/*
 * Moves playback to the previous entry of videoList: stops the current video, lowers currentIndex,
 * uses that entry's URL as videoPath and plays it. At the first entry it shows a toast instead.
 */
package com.dorderex.brica.cam.movielist;

import android.view.View;
import android.widget.Toast;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.entity.VideoEntity;

class PreviousClickListener implements View.OnClickListener {
	final VideoViewBufferActivity activity;
	PreviousClickListener(VideoViewBufferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.currentIndex - 1 >= 0) {
			if (activity.videoView.isPlaying())
				activity.videoView.pause();
			activity.videoView.stopPlayback();
			activity.videoPath = ((VideoEntity) activity.videoList.get(--activity.currentIndex)).getUrl();
			activity.playVideo();
		} else {
			Toast.makeText(activity, R.string.first_alert, Toast.LENGTH_SHORT).show();
		}
	}
}
