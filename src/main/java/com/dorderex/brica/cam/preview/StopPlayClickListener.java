/*
 * Stops the live player when clicked, waits 200 ms on the clicking thread, then starts downloading
 * the path given at construction.
 */
package com.dorderex.brica.cam.preview;

import android.content.DialogInterface;

class StopPlayClickListener implements DialogInterface.OnClickListener {
	final PreviewActivity preview;
	private final String path;


	StopPlayClickListener(PreviewActivity previewActivity, String path) {
		super();
		preview = previewActivity;
		this.path = path;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		preview.libVlc.stop();
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		preview.startDownload(this.path);
	}
}
