/*
 * Fetches one byte range of a camera file over HTTP and writes it at the same offset in the task's
 * local file. Progress is saved per chunk through the task's DownloadManager and reported to its
 * Handler. The loop stops when the task is paused.
 */
package com.dorderex.brica.cam.download;

import android.os.Message;
import android.util.Log;

import com.dorderex.brica.cam.util.AppConfig;

import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadThread extends Thread {

	private int index, rangeStart, rangeEnd, downloaded;
	private String url;
	final DownloadTask owner;

	public DownloadThread(DownloadTask downloadTask, int index, int rangeStart,
			int rangeEnd, int downloaded, String url) {
		super();
		this.owner = downloadTask;
		this.index = index;
		this.rangeStart = rangeStart;
		this.rangeEnd = rangeEnd;
		this.downloaded = downloaded;
		this.url = url;
	}

	@Override
	public void run() {
		HttpURLConnection connection = null;
		RandomAccessFile randomAccessFile = null;
		InputStream input = null;
		try {
			URL fetchurl = new URL(AppConfig.cameraAddress(url));
			connection = (HttpURLConnection) fetchurl.openConnection();
			connection.setConnectTimeout(5000);
			connection.setRequestMethod("GET");
			// 设置范围，格式为Range：bytes x-y;
			connection.setRequestProperty("Range", "bytes="
					+ (rangeStart + downloaded) + "-" + rangeEnd);

			randomAccessFile = new RandomAccessFile(owner.filePath, "rwd");
			// Seeks to the same offset the Range asks for, so the bytes land where they belong in
			// the file.
			randomAccessFile.seek(rangeStart + downloaded);
			Log.i("RG", "connection--->>>" + connection);
			
			input = connection.getInputStream();
			byte[] buffer = new byte[4096];
			int length = -1;
			while ((length = input.read(buffer)) != -1) {
				// Once paused, a chunk that still comes in is not written.
				if (owner.state == 3) {
					break;
				}
				randomAccessFile.write(buffer, 0, length);
				this.downloaded += length;
				// Saved after every chunk so a later startDownload resumes after it.
				owner.manager.updateSegment(index, downloaded, url);
				Message message = Message.obtain();
				// Each chunk sends what 200, with the url as obj and its byte count as arg1.
				message.what = 200;
				message.obj = url;
				message.arg1 = length;
				owner.handler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (input != null)
					input.close();
				if (randomAccessFile != null)
					randomAccessFile.close();
				if (connection != null)
					connection.disconnect();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
