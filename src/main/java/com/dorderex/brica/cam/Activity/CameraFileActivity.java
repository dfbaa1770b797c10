package com.dorderex.brica.cam.Activity;

import android.app.Activity;
import android.os.Handler;

import com.dorderex.brica.cam.camera.command.StorageCommand;
import com.icatch.wificam.a.b.d;

/**
 * A screen that downloads one camera file with DownloadRunnable and shows its progress with
 * DownloadProgressTask: Main (the short clip) and PbPhotoActivity (a photo).
 */
abstract class CameraFileActivity extends Activity {
	/** The camera file to download. */
	d videoFile;
	String fileName;
	String downloadPath;
	long fileSize;
	long downloadProgress;
	StorageCommand downloader = new StorageCommand();
	/** Receives 3 (downloaded), 4 (failed) and 9 (progress in arg1). */
	Handler messageHandler;
}
