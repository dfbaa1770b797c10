/*
 * When the cut video finishes, shows the cover image again and cancels any pending progressTicker
 * so it cannot fire after playback has ended.
 */
package com.dorderex.brica.cam.edit.activity;

import android.media.MediaPlayer;
import android.view.View;

class CutPlaybackCompletionListener implements
		MediaPlayer.OnCompletionListener {
	final VideoNewCutActivity activity;

	CutPlaybackCompletionListener(
			VideoNewCutActivity paramVideoNewCutActivity) {
		this.activity = paramVideoNewCutActivity;
	}

	@Override
	public void onCompletion(MediaPlayer paramMediaPlayer) {
		activity.bgImage.setVisibility(View.VISIBLE);
		activity.uiHandler.removeCallbacks(activity.progressTicker);
	}
}
