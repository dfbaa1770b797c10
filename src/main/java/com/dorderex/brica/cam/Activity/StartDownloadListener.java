/*
 * Dialog button handler that tears down Main's live preview and camera events. It then runs
 * DownloadRunnable on a new single-thread executor and polls progress once per second with
 * DownloadProgressTask. Main is passed where CameraFileActivity is expected, so Main must be a
 * subclass of that class.
 */
package com.dorderex.brica.cam.Activity;

import android.content.DialogInterface;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.common.Logger;

import java.util.Timer;
import java.util.concurrent.Executors;

class StartDownloadListener implements DialogInterface.OnClickListener {
	final Main activity;

	StartDownloadListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.stopPreview();
		activity.stopMediaStream();
		activity.cameraControl.unregisterEvent(17);
		activity.cameraControl.unregisterEvent(36);
		activity.cameraControl.unregisterEvent(35);
		activity.cameraControl.unregisterEvent(82);
		activity.cameraControl.unregisterEvent(34);
		activity.cameraControl.unregisterEvent(1);
		activity.cameraControl.unregisterEvent(33);
		activity.cameraControl.unregisterEvent(74);
		activity.cameraControl.unregisterEvent(81);
		try {
			// The 200 ms pause runs on the thread that delivered the click, before the download
			// starts.
			Thread.sleep(200L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		Logger.log("[Normal] -- PbVideoActivity", "showProgressDialog");
		activity.downloadProgress = 0L;
		activity.showMessage(R.string.dialog_downloading_single);
		// The executor, future and timer are stored on Main and replace any previous references
		// held there.
		activity.downloadExecutor = Executors.newSingleThreadExecutor();
		activity.downloadFuture = activity.downloadExecutor.submit(new DownloadRunnable(activity), null);

		// Poll the download progress once per second
		activity.downloadTimer = new Timer();
		activity.downloadTimer.schedule(new DownloadProgressTask(activity), 0L, 1000L);
	}
}
