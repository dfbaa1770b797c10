package com.dorderex.brica.cam.Activity;

/**
 * Reports the progress of PbPhotoActivity's photo download once a run, as DownloadProgressTask does.
 */
class ProgressTimerTask extends DownloadProgressTask {
	ProgressTimerTask(PbPhotoActivity activity) {
		super(activity);
	}
}
