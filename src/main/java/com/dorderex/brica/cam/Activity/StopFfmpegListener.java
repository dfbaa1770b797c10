/*
 * Dialog button handler that sets Main's cancelled flag, calls FFmpegKill with "0" and posts
 * message 16. Because cancelled is set first, TranscodeProgressThread does not post message 13.
 */
package com.dorderex.brica.cam.Activity;

import android.content.DialogInterface;

import com.yixia.videoeditor.adapter.UtilityAdapter;

class StopFfmpegListener implements DialogInterface.OnClickListener {
	final Main activity;

	StopFfmpegListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.cancelled = true;
		UtilityAdapter.FFmpegKill("0");
		activity.messageHandler.obtainMessage(16, 0, 0, null).sendToTarget();
	}
}
