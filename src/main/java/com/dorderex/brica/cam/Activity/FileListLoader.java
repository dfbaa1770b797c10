package com.dorderex.brica.cam.Activity;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.icatch.wificam.a.b.d;
import com.icatch.wificam.a.b.e;
import com.icatch.wificam.a.b.f;
import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.common.Logger;

import java.util.LinkedList;
import java.util.List;

/**
 * Runs off the UI thread. It stops the live stream, reloads the playback list, reorders it, and
 * then restarts the stream and preview in Main's preview mode for curMode when the load ends.
 * previousMode is only logged.
 */
class FileListLoader implements Runnable {
	final Main activity;
	private int previousMode;

	public FileListLoader(Main activity, int preMode) {
		this.activity = activity;
		this.previousMode = preMode;
	}

	@Override
	public void run() {
		try {
			// An interrupt here, such as cancel(true) from MainEventHandler, only prints the
			// trace. The load still goes ahead.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Log.e("", "GetFileListThread " + "curMode = " + activity.curMode
				+ ",preMode = " + previousMode);
		activity.stopPreview();

		// If the stream cannot be stopped, no list is loaded: stopped is set and the preview is
		// started again.
		if (activity.stopMediaStream()) {
			Logger.log("[Normal] -- PbMainActivity: ", "begin: GetFileListThread");
			CameraApplication cameraApplication = (CameraApplication) activity
					.getApplication();
			// The application holds null until the reordered list is set below.
			cameraApplication.setDeviceList(null);
			LinkedList<d> imagelist = new LinkedList<d>();
			List<d> videolist = new LinkedList<d>();
			Logger.log("[Normal] -- PbMainActivity: ",
					"GetFileListThread---start try get TYPE_ALLlist");
			activity.fileList = activity.playback
					.a(e.ICH_TYPE_ALL);
			if (null == activity.fileList) {
				activity.fileList = new LinkedList<d>();
			}
			if (null != activity.fileList && activity.fileList.size() > 0) {
				activity.newImage = activity.fileList.get(0);
				Log.e("", "download newImage = " + activity.newImage);
				activity.newImage.a();
				// thumbnail of the newest file
				f thumbnail = activity.playback.c(activity.newImage);
				int bytesize = thumbnail.b();
				// A zero byte count leaves thumbnailBitmap as it was.
				if (bytesize > 0)
					activity.thumbnailBitmap = BitmapFactory.decodeByteArray(
							thumbnail.a(), 0, bytesize);
			}
			Logger.log("[Normal] -- PbMainActivity: ",
					"GetFileListThread---end try get TYPE_ALL list" + ".size ="
							+ activity.fileList.size());
			// Entries that are neither ICH_TYPE_IMAGE nor ICH_TYPE_VIDEO are dropped by the
			// rebuild. For example, [video, image, other] becomes [image, video].
			for (int i = 0; i < activity.fileList.size(); i++) {
				if (activity.fileList.get(i).e() == e.ICH_TYPE_IMAGE) {
					imagelist.add(activity.fileList.get(i));
				} else if (activity.fileList.get(i).e() == e.ICH_TYPE_VIDEO) {
					videolist.add(activity.fileList.get(i));
				}
			}
			// images first, then videos
			activity.fileList.clear();
			if (imagelist.size() > 0) {
				activity.fileList.addAll(imagelist);
			}

			if (videolist.size() > 0) {
				activity.fileList.addAll(videolist);
			}
			cameraApplication.setDeviceList(activity.fileList);

			Log.e("", "download setFileList");
			// Message 21 goes out only after the application holds the reordered list.
			activity.handler
					.obtainMessage(21)
					.sendToTarget();

			Logger.log("[Normal] -- PbMainActivity: ",
					"GetFileListThread---fileList.size() ="
							+ activity.fileList.size());
			// The mode is read when the load finishes, so a change made during the load wins.
			activity.startMediaStream(activity.previewMode());
			activity.startPreview();
			if (activity.timeLapseType == 7
					|| activity.timeLapseType == 8) {
				activity.timeLapseHandler.obtainMessage(12)
						.sendToTarget();
			}

		} else {
			Logger.log("[Error] -- Main: ", "failed to stopMediaStream");

			activity.stopped = true;
			activity.startPreview();
		}

	}
}
