/*
 * Stops the running FFmpeg job when clicked: it marks the transcode as done, kills it, then posts
 * message 88 so the handler closes progress and resumes live playback.
 */
package com.dorderex.brica.cam.preview;

import android.content.DialogInterface;

import com.yixia.videoeditor.adapter.UtilityAdapter;

class KillFfmpegClickListener implements DialogInterface.OnClickListener {
	final PreviewActivity preview;

	KillFfmpegClickListener(PreviewActivity previewActivity) { preview = previewActivity; }

	@Override
	public void onClick(DialogInterface dialog, int which) {
		preview.transcodeDone = true;
		UtilityAdapter.FFmpegKill("0");
		preview.eventHandler.obtainMessage(88, 0, 0, null)
				.sendToTarget();
	}
}
