/*
 * Background job that saves the activity's videoFile into DCIM/BPRO5 on external storage and
 * reports the outcome through messageHandler. It posts message 3 on success or when a matching
 * file is already there, and message 4 otherwise. It first fills fileName, downloadPath and
 * fileSize on the activity, which DownloadProgressTask reads to compute progress. The
 * application's finishing flag stays true during the work and is set false on each of the three
 * outcome paths before the result is posted.
 */
package com.dorderex.brica.cam.Activity;

import android.os.Environment;
import android.util.Log;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.common.Logger;
import com.dorderex.brica.cam.common.MediaIndexer;

import java.io.File;

class DownloadRunnable implements Runnable {
	final CameraFileActivity activity;
	private String downloadDir;

	DownloadRunnable(CameraFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Logger.log("[Normal] -- PbVideoActivity", "begin DownloadThread");
		activity.downloadProgress = 0L;
		CameraApplication.getInstance().setFinishing(true);
		// Without external storage the runnable posts the failure message 4.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			downloadDir = Environment.getExternalStorageDirectory().toString() + "/DCIM/BPRO5/";
			File tempFile = new File(downloadDir);
			if (!tempFile.exists()) {
				tempFile.mkdirs();
			}
			com.icatch.wificam.a.b.d videoFile = activity.videoFile;
			Log.e("", "download videoFile = " + videoFile);
			Boolean retValue = Boolean.valueOf(false);
			activity.fileName = videoFile.c();
			Log.e("", "download fileName = " + activity.fileName);
			// downloadPath must be set before downloadFile starts, because the progress timer
			// measures the file at this path.
			activity.downloadPath = (downloadDir + activity.fileName);
			// fileSize is the divisor in DownloadProgressTask; a value of zero makes that task
			// report 0.
			activity.fileSize = videoFile.f();
			File file = new File(activity.downloadPath);
			// A whole file with the same name already exists, so the download is skipped. The file
			// is rescanned and completion is posted after a 1 s pause.
			if (file.exists() && file.length() == videoFile.f()) {
				try {
					MediaIndexer.scanFile(activity, downloadDir + activity.fileName);
					Thread.sleep(1000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				CameraApplication.getInstance().setFinishing(false);
				activity.messageHandler.obtainMessage(3).sendToTarget();
			} else {
				Log.e("", "-----------start downloadFile:--------------");
				Logger.log("[Normal] -- PbVideoActivity", "start downloadFile: ");
				// downloadFile blocks this executor thread until it finishes, and its Boolean
				// result picks message 3 or message 4.
				retValue = activity.downloader.downloadFile(videoFile, downloadDir + activity.fileName);
				Log.e("", "-----------end downloadFile:--------------");
				Logger.log("[Normal] -- PbVideoActivity", "end downloadFile: retValue = " + retValue);

				// In this branch `setFinishing(false)` is reached after `downloadFile`
				// returns.
				CameraApplication.getInstance().setFinishing(false);
				if (retValue.booleanValue()) {
					// A successfully downloaded file is passed to MediaIndexer.scanFile before
					// message 3 is posted.
					MediaIndexer.scanFile(activity, downloadDir + activity.fileName);
					Log.e("", "-----------DOWNLOAD_COMPLETED--------------");
					activity.messageHandler.obtainMessage(3).sendToTarget();
				} else {
					Log.e("", "-----------DOWNLOAD_FAILED--------------");
					Logger.log("[Error] -- PbVideoActivity", "send message: DOWNLOAD_FAILED");
					activity.messageHandler.obtainMessage(4).sendToTarget();
				}
			}
		} else {
			CameraApplication.getInstance().setFinishing(false);
			activity.messageHandler.obtainMessage(4).sendToTarget();
		}
	}
}
