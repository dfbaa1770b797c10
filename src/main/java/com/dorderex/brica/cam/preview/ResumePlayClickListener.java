/*
 * Clicking pauses the preview's downloader and posts message 88, so the handler closes the
 * progress dialog and resumes the live stream.
 */
package com.dorderex.brica.cam.preview;

import android.content.DialogInterface;

class ResumePlayClickListener implements DialogInterface.OnClickListener {
	final PreviewActivity preview;
	ResumePlayClickListener(PreviewActivity preview2) {  preview = preview2; }
	@Override
	public void onClick(DialogInterface dialog, int which) {
		preview.downloader.pauseDownload();
		preview.eventHandler.obtainMessage(
				88, 0, 0, null).sendToTarget();
	}
}
