package com.dorderex.brica.cam.edit.activity;

import android.view.View;

/**
 * A tap on a frame of the strip shows the video at that frame.
 */
class ThumbAdapterListener implements ThumbAdapter.OnItemClickListener {
	final VideoNewCutActivity activity;

	ThumbAdapterListener(VideoNewCutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, int position) {
		activity.seekToPosition(position * view.getWidth());
	}
}
