/*
 * Background thread that waits for MediaPreviewActivity's FFmpeg job to end, then posts message 11
 * carrying its path to the activity's handler; MediaPreviewPlayHandler's case 11 reacts to that
 * code.
 */
package com.dorderex.brica.cam.edit.activity;

import android.os.Message;

import com.yixia.videoeditor.adapter.UtilityAdapter;

class FFmpegWaitThread extends
		Thread {
	final MediaPreviewActivity activity;
	private final String path;

	FFmpegWaitThread(
			MediaPreviewActivity paramMediaPreviewPlayactivity, String paramString) {
		this.activity = paramMediaPreviewPlayactivity;
		this.path = paramString;
	}

	@Override
	public void run() {
		super.run();
		// Polls every 200 ms, refreshing transcoding from FFmpegIsRunning, and stops early once
		// exitRequested is set.
		while ((this.activity.transcoding)
				&& (!this.activity.exitRequested)) {
			try {
				sleep(200L);
			} catch (InterruptedException localInterruptedException) {
				localInterruptedException.printStackTrace();
			}
			this.activity.transcoding = UtilityAdapter
					.FFmpegIsRunning("0");
		}
		// No completion message follows an exit request.
		if (!this.activity.exitRequested) {
			Message localMessage = this.activity.handler.obtainMessage();
			localMessage.what = 11;
			localMessage.obj = this.path;
			this.activity.handler.sendMessage(localMessage);
		}
	}
}
