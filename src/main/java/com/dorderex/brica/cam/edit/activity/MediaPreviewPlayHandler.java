/*
 * Handles the end of an export for MediaPreviewActivity. On code 11 it deletes the file at
 * videoPath, clears exportStarted, and opens VideoPlayerActivity with exportPath as the "path"
 * extra before finishing.
 */
package com.dorderex.brica.cam.edit.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.io.File;

class MediaPreviewPlayHandler extends
		Handler {
	final MediaPreviewActivity activity;

	MediaPreviewPlayHandler(
			MediaPreviewActivity paramMediaPreviewPlayactivity) {
		this.activity = paramMediaPreviewPlayactivity;
	}

	@Override
	@SuppressLint("NewApi")
	public void handleMessage(Message paramMessage) {
		int i = paramMessage.what;
		new Intent();

		switch (i) {
		case 11:
			File localFile = new File(this.activity.videoPath);
			if (localFile.exists())
				localFile.delete();
			this.activity.hideProgress();
			this.activity.exportStarted = false;
			// The message obj is not read; the next screen gets the activity's exportPath.
			this.activity.startActivity(new Intent(this.activity,
					VideoPlayerActivity.class).putExtra(
					"path", this.activity.exportPath));
			this.activity.finish();
			break;
		default:
			break;
		}
	}
}
