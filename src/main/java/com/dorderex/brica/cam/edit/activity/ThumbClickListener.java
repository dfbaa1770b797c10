package com.dorderex.brica.cam.edit.activity;

import android.view.View;

import java.util.HashMap;

/**
 * A tap on a trimmed range's marker shows the video at the range's start.
 */
class ThumbClickListener implements View.OnClickListener {
	final VideoNewCutActivity activity;
	private final int index;

	ThumbClickListener(VideoNewCutActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		HashMap range = (HashMap) activity.cropRanges.get(index);
		activity.seekToTime(((Long) range.keySet().iterator().next()).intValue());
	}
}
