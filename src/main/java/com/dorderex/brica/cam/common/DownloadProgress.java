package com.dorderex.brica.cam.common;

/**
 * The state of one download as the download list shows it.
 */
public class DownloadProgress {
	public int percent;
	public long completedBytes;
	public long totalBytes;
}
