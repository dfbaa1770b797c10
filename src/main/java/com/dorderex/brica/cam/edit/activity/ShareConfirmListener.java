/*
 * Positive button of the share prompt: it scans for Wi-Fi first, so the network list dialog is
 * built over the results just read.
 */
package com.dorderex.brica.cam.edit.activity;

import android.content.DialogInterface;

class ShareConfirmListener implements DialogInterface.OnClickListener {
	ShareConfirmListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.scanWifi();
		activity.showWifiList();
	}

	final VideoPlayerActivity activity;
}
