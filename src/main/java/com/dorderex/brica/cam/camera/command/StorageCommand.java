package com.dorderex.brica.cam.camera.command;

import com.dorderex.brica.cam.camera.control.CameraConnection;
import com.icatch.wificam.a.b.d;
import com.icatch.wificam.a.b.e;
import com.icatch.wificam.a.g;

import java.util.List;

/**
 * The camera's storage through the SDK session: format, the file list, download and delete.
 */
public class StorageCommand {
	private static g playback() {
		return CameraConnection.getCurrentSession().playback();
	}

	public boolean format() {
		return CameraConnection.getCurrentSession().formatStorage();
	}

	public List<d> getFileList(e type) {
		return playback().a(type);
	}

	public boolean deleteFile(d file) {
		return playback().delete(file);
	}

	/** Copies the camera file to path; false when it failed or was cancelled. */
	public Boolean downloadFile(d file, String path) {
		return playback().download(file, path);
	}

	public boolean cancelDownload() {
		return playback().cancelDownload();
	}

	public boolean isDownloading() {
		return playback().isDownloading();
	}
}
