/*
 * Splits one camera file download into byte-range segments, and each segment is fetched by its own
 * DownloadThread writing into a shared local file. prepareDownload must run first: it either
 * reloads unfinished segments saved through DownloadManager, or asks the server for the length,
 * sizes the file and splits it. startDownload then starts one thread per segment, and
 * pauseDownload sets the state those threads poll.
 */
package com.dorderex.brica.cam.download;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.dorderex.brica.cam.entity.DownloadSegment;
import com.dorderex.brica.cam.util.AppConfig;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadTask {

	String filePath;
	private int fileLength;
	private String url;
	private int threadCount;
	private List segments;
	Handler handler;
	DownloadManager manager;
	/**
	 * State 2 is what isDownloading reports and what startDownload sets. pauseDownload sets 3,
	 * which stops the threads.
	 */
	volatile int state = 1;

	public DownloadTask(String url, String filePath, int threadCount,
			Context context, Handler handler) {
		super();
		this.url = url;
		this.filePath = filePath;
		this.threadCount = threadCount;
		this.handler = handler;
		this.manager = new DownloadManager(context);
	}

	/**
	 * 根据响应的长度，在本地创建一个文件，并设置他的长度 response.getContentLength()
	 */
	private void fetchFileLength() {
		try {
			URL fetchurl = new URL(AppConfig.cameraAddress(url));
			HttpURLConnection connect = (HttpURLConnection) fetchurl
					.openConnection();
			connect.setConnectTimeout(5000);
			connect.setRequestMethod("GET");
			// This is -1 when the server sends no length or does not have the file.
			fileLength = connect.getResponseCode() == HttpURLConnection.HTTP_OK ? connect.getContentLength() : -1;
			File file = new File(filePath);
			if (!file.exists())
				file.createNewFile();
			RandomAccessFile randomAccessFile = new RandomAccessFile(file,
					"rwd");
			try {
				// Sizing the file up front lets each thread seek to its own range and write out of
				// order.
				randomAccessFile.setLength(fileLength);
			} finally {
				randomAccessFile.close();
				connect.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isDownloading() {
		return this.state == 2 ? true : false;
	}

	public DownloadProgress prepareDownload() {
		Log.v("TAG", "isFirst");
		// Unfinished segments saved earlier are resumed; a finished or unknown url starts afresh.
		List saved = manager.getSegments(url);
		int done = 0, total = 0;
		for (Iterator iterator = saved.iterator(); iterator.hasNext();) {
			DownloadSegment segment = (DownloadSegment) iterator.next();
			done += segment.getCompleteSize();
			total += segment.getEndPos() - segment.getStartPos() + 1;
		}
		// For example, segments 0-4 with 2 done and 5-9 with 5 done give total 10 and done 7, so
		// the download resumes. No saved rows give 0 and 0, and fully done rows give equal sums,
		// so both start afresh.
		if (done < total) {
			segments = saved;
			fileLength = total;
			return new DownloadProgress(fileLength, done, url);
		}
		manager.delete(url);
		fetchFileLength();
		int threadLength = fileLength / threadCount;
		segments = new ArrayList();
		for (int i = 0; i < threadCount - 1; i++) {
			DownloadSegment progress = new DownloadSegment(i, i * threadLength,
					(i + 1) * threadLength - 1, 0, url);

			segments.add(progress);
		}
		DownloadSegment progress = new DownloadSegment(threadCount - 1,
				(threadCount - 1) * threadLength, fileLength - 1, 0, url);
		segments.add(progress);
		if (fileLength > 0)
			manager.saveSegments(segments);
		DownloadProgress downloadProgress = new DownloadProgress(fileLength, 0,
				url);
		return downloadProgress;
	}

	public void startDownload() {

		if (segments != null && state != 2) {
			state = 2;
			// Reloaded so each segment resumes from the completed size the threads saved since the
			// last run. When nothing was saved, the in-memory list is used.
			List saved = manager.getSegments(url);
			if (!saved.isEmpty())
				segments = saved;
			for (Iterator iterator = segments.iterator(); iterator.hasNext();) {
				DownloadSegment progress = (DownloadSegment) iterator.next();
				DownloadThread thread = new DownloadThread(this, progress.getThreadId(),
						progress.getStartPos(), progress.getEndPos(), progress.getCompleteSize(),
						progress.getUrl());
				thread.start();
			}
		}
	}

	public void pauseDownload() {
		state = 3;
	}

}
