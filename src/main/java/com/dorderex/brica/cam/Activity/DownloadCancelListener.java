/*
 * Dialog button handler that asks Main's downloader to cancel and posts message 16 to Main's
 * messageHandler only when cancelDownload returns true.
 */
package com.dorderex.brica.cam.Activity;

import android.content.DialogInterface;

import com.dorderex.brica.cam.common.Logger;

class DownloadCancelListener implements DialogInterface.OnClickListener {
	final Main activity;

	DownloadCancelListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Logger.log("[Normal] -- PbVideoActivity", "--------------video pb: cancel download ---------------");
		if (activity.downloader.cancelDownload()) {
			activity.messageHandler.obtainMessage(16, 0, 0, null).sendToTarget();
		}
	}
}
