/*
 * Resets only the controls on click: shows the play icon and sets both seek bar progress values to
 * zero, without calling the video view.
 */
package com.dorderex.brica.cam.movielist;

import android.util.Log;
import android.view.View;

import com.dorderex.brica.cam.R;

class StopClickListener implements View.OnClickListener {
	final VideoViewBufferActivity activity;
	StopClickListener(VideoViewBufferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Log.e("", "stopstopstopstopstopstop");
		activity.playButton.setImageResource(R.drawable.play);
		activity.seekBar.setProgress(0);
		activity.seekBar.setSecondaryProgress(0);
	}
}
