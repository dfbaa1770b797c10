package com.dorderex.brica.cam.download;

/**
 * The size of a file to download and how much of it is already done, as DownloadTask.prepareDownload
 * reports it.
 */
public class DownloadProgress {

	private int totalSize;
	private int completeSize;
	private String url;

	public DownloadProgress(int totalSize, int completeSize, String url) {
		this.totalSize = totalSize;
		this.completeSize = completeSize;
		this.url = url;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public int getMax() {
		return totalSize;
	}

	public int getFileSize() {
		return totalSize;
	}

	public int getCompleteSize() {
		return completeSize;
	}
}
