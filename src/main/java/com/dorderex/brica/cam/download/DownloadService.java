package com.dorderex.brica.cam.download;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Downloads camera files one after another into the download folder. Started with "fileUrl" and
 * "flag" = "startDownload", "delete" or "setState" (pause / resume); broadcasts "updateUI" with
 * "url", "completeSize", "fileSize" and "state" (0 waiting, 2 in progress or paused, 3 done,
 * 10 removed).
 */
public class DownloadService extends Service {

	static final String DOWNLOAD_DIR = "/mnt/sdcard/DCIM/BPRO5/";

	private DownloadManager downloadManager;
	private final Map<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();
	/** url → { completeSize, fileSize } */
	private final Map<String, int[]> sizes = new HashMap<String, int[]>();
	private final List<String> waiting = new ArrayList<String>();
	private String active;
	private Handler handler;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		downloadManager = new DownloadManager(this);
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 200) {
					onChunk((String) msg.obj, msg.arg1);
				}
			}
		};
		new File(DOWNLOAD_DIR).mkdirs();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			String fileUrl = intent.getStringExtra("fileUrl");
			String flag = intent.getStringExtra("flag");
			if ("startDownload".equals(flag)) {
				start(fileUrl);
			} else if ("delete".equals(flag)) {
				delete(fileUrl);
			} else if ("setState".equals(flag)) {
				toggle(find(fileUrl));
			}
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		for (DownloadTask task : tasks.values()) {
			task.pauseDownload();
		}
		tasks.clear();
		waiting.clear();
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void start(String url) {
		if (tasks.containsKey(url)) {
			toggleIfPaused(url);
			return;
		}
		DownloadTask task = new DownloadTask(url, DOWNLOAD_DIR + url.substring(url.lastIndexOf('/') + 1), 3, this, handler);
		tasks.put(url, task);
		waiting.add(url);
		prepare(url, task);
	}

	/** Reads the size or the saved segments off the main thread, then starts or queues the task. */
	private void prepare(final String url, final DownloadTask task) {
		new Thread(new Runnable() {
			public void run() {
				final DownloadProgress progress = task.prepareDownload();
				handler.post(new Runnable() {
					public void run() {
						prepared(url, task, progress);
					}
				});
			}
		}).start();
	}

	private void prepared(String url, DownloadTask task, DownloadProgress progress) {
		if (tasks.get(url) != task) {
			return;
		}
		if (progress.getTotalSize() <= 0) {
			delete(url);
			return;
		}
		sizes.put(url, new int[] { progress.getCompleteSize(), progress.getTotalSize() });
		if (url.equals(active)) {
			task.startDownload();
			broadcast(url, 2);
			return;
		}
		next();
		if (!url.equals(active)) {
			broadcast(url, 0);
		}
	}

	private void onChunk(String url, int length) {
		int[] size = sizes.get(url);
		if (size == null || !tasks.containsKey(url)) {
			return;
		}
		size[0] += length;
		if (size[0] < size[1]) {
			broadcast(url, 2);
			return;
		}
		size[0] = size[1];
		broadcast(url, 3);
		tasks.remove(url);
		sizes.remove(url);
		if (url.equals(active)) {
			active = null;
		}
		next();
	}

	/** Starts the first waiting download once it is prepared, if none is running. */
	private void next() {
		if (active == null && !waiting.isEmpty() && sizes.containsKey(waiting.get(0))) {
			active = waiting.remove(0);
			tasks.get(active).startDownload();
			broadcast(active, 2);
		}
	}

	/** Pauses the running download, resumes the paused one; a url known only from the record is restarted. */
	private void toggle(String url) {
		DownloadTask task = tasks.get(url);
		if (task == null) {
			if (downloadManager.getUnfinishedList().contains(url)) {
				start(url);
			}
		} else if (task.isDownloading()) {
			task.pauseDownload();
			broadcast(url, 2);
		} else {
			toggleIfPaused(url);
		}
	}

	private void toggleIfPaused(String url) {
		DownloadTask task = tasks.get(url);
		if (url.equals(active) && !task.isDownloading() && sizes.containsKey(url)) {
			prepare(url, task);
		}
	}

	/** Stops the download, drops its record and its file; fileUrl may be the url or the file name. */
	private void delete(String fileUrl) {
		String url = find(fileUrl);
		DownloadTask task = tasks.remove(url);
		if (task != null) {
			task.pauseDownload();
		}
		waiting.remove(url);
		sizes.remove(url);
		downloadManager.delete(url);
		new File(DOWNLOAD_DIR + url.substring(url.lastIndexOf('/') + 1)).delete();
		broadcast(fileUrl, 10);
		if (url.equals(active)) {
			active = null;
		}
		next();
	}

	private String find(String fileUrl) {
		List urls = new ArrayList(tasks.keySet());
		urls.addAll(downloadManager.getUnfinishedList());
		urls.addAll(downloadManager.getFinishedList());
		for (Iterator it = urls.iterator(); it.hasNext();) {
			String url = (String) it.next();
			if (url.equals(fileUrl) || url.endsWith("/" + fileUrl)) {
				return url;
			}
		}
		return fileUrl;
	}

	private void broadcast(String url, int state) {
		int[] size = sizes.get(url);
		Intent intent = new Intent("updateUI");
		intent.putExtra("url", url);
		intent.putExtra("completeSize", size == null ? 0 : size[0]);
		intent.putExtra("fileSize", size == null ? 0 : size[1]);
		intent.putExtra("state", state);
		sendBroadcast(intent);
	}
}
