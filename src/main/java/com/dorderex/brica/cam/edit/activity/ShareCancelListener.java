/*
 * Negative button of the share prompt; it adds no action of its own, so the dialog just closes and
 * playback stays paused.
 */
package com.dorderex.brica.cam.edit.activity;

import android.content.DialogInterface;

class ShareCancelListener implements DialogInterface.OnClickListener {
	ShareCancelListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {

	}

	final VideoPlayerActivity activity;
}
