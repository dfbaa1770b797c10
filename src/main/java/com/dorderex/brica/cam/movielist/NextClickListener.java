/*
 * Moves playback to the next entry of videoList: stops the current video, advances currentIndex,
 * uses that entry's URL as videoPath and plays it. At the last entry it shows a toast instead.
 */
package com.dorderex.brica.cam.movielist;

import android.view.View;
import android.widget.Toast;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.entity.VideoEntity;

class NextClickListener implements View.OnClickListener {
	final VideoViewBufferActivity activity;
	NextClickListener(VideoViewBufferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.currentIndex + 1 < activity.videoList.size()) {
			if (activity.videoView.isPlaying())
				activity.videoView.pause();
			activity.videoView.stopPlayback();
			activity.videoPath = ((VideoEntity) activity.videoList.get(++activity.currentIndex)).getUrl();
			activity.playVideo();
		} else {
			Toast.makeText(activity, R.string.last_alert, Toast.LENGTH_SHORT).show();
		}
	}
}
