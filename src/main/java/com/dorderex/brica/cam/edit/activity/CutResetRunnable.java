/*
 * Puts the cut screen back into its paused look by showing the cover image and pausing the video;
 * each step is skipped if already done.
 */
package com.dorderex.brica.cam.edit.activity;

import android.view.View;

class CutResetRunnable implements Runnable {
	final VideoNewCutActivity activity;

	CutResetRunnable(
			VideoNewCutActivity paramVideoNewCutActivity) {
		this.activity = paramVideoNewCutActivity;
	}

	@Override
	public void run() {
		if (!this.activity.bgImage.isShown())
			this.activity.bgImage.setVisibility(View.VISIBLE);
		if (this.activity.videoView.isPlaying())
			this.activity.videoView.pause();
	}
}
