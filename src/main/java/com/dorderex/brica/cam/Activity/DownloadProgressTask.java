/*
 * Timer task that turns the size of the partly written download file into a percentage and posts
 * it to the activity's messageHandler as arg1 of message 9.
 */
package com.dorderex.brica.cam.Activity;

import java.io.File;
import java.util.TimerTask;

import com.dorderex.brica.cam.common.Logger;

class DownloadProgressTask extends TimerTask {
	final CameraFileActivity activity;

	DownloadProgressTask(CameraFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Logger.log("[Normal] -- PbVideoActivity", "begin DownloadProcessTask");
		File mFile = null;
		if (activity.downloadPath != null) {
			mFile = new File(activity.downloadPath);
		}
		if (mFile != null && activity.fileSize > 0) {
			// The 100L keeps the product in long arithmetic; for example, 2,500,000 bytes written
			// of a fileSize of 10,000,000 gives 25.
			activity.downloadProgress = (mFile.length() * 100L / activity.fileSize);
		} else {
			activity.downloadProgress = 0L;
		}
		activity.messageHandler.obtainMessage(9, (int) activity.downloadProgress, 0).sendToTarget();
		Logger.log("[Normal] -- PbVideoActivity", "end DownloadProcessTask");
	}
}
