/*
 * Serializable record for one downloaded file: local path, source URL, name, thumbnail URL, total
 * size and bytes received so far. DownloadListAdapter reads the path, completeBytes and fileBytes
 * to draw the row's name, progress bar, size text and done icon.
 */
package com.dorderex.brica.cam.un.activity;

import java.io.Serializable;

public class DownloadFileEntity implements Serializable {
	private String filePath;
	private String fileUrl;
	private String fileName;
	/**
	 * Total size in bytes; used as the divisor for the progress percentage and the total shown in
	 * the size text.
	 */
	private long fileBytes;
	/**
	 * Bytes transferred so far; compared with fileBytes to decide whether the row is drawn as
	 * finished.
	 */
	private long completeBytes;
	private String fileThumbUrl;

	public String getFileThumbUrl() {
		return fileThumbUrl;
	}

	public void setCompleteBytes(long completeBytes) {
		this.completeBytes = completeBytes;
	}

	public void setFileThumbUrl(String fileThumbUrl) {
		this.fileThumbUrl = fileThumbUrl;
	}

	public long getCompleteBytes() {
		return completeBytes;
	}

	public void setFileBytes(long fileBytes) {
		this.fileBytes = fileBytes;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getFilePath() {
		return filePath;
	}

	public long getFileBytes() {
		return fileBytes;
	}

	@Override
	public String toString() {
		return "FileEntity [filePath=" + filePath + ", fileUrl=" + fileUrl
				+ ", fileName=" + fileName + ", fileBytes=" + fileBytes
				+ ", completeBytes=" + completeBytes + ", fileThumbUrl="
				+ fileThumbUrl + "]";
	}

}
