package com.dorderex.brica.cam.common;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.dorderex.brica.cam.ExtendComponent.DownloadDialog;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.adapter.DownloadAdapter;
import com.dorderex.brica.cam.camera.command.StorageCommand;
import com.icatch.wificam.a.b.d;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Downloads camera files one after another into DCIM/BPRO5 (a whole file already there counts as done), with a
 * dialog listing each file's progress until its Exit, where a row's cancel leaves that file out, then tells
 * how many of how many arrived.
 */
public class DownloadTask extends Thread {
	private final Activity activity;
	private final LinkedList<d> files;
	private final StorageCommand storage = new StorageCommand();
	private final File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/BPRO5");
	private final HashMap<d, DownloadProgress> progress = new HashMap<d, DownloadProgress>();
	private final Set<d> cancelled = Collections.synchronizedSet(new HashSet<d>());
	private volatile d current;
	private DownloadDialog dialog;
	private DownloadAdapter adapter;

	/** 1: the file in obj shows the bytes it has on the phone; 2 (a row's cancel): the file in obj is left out. */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			d file = (d) msg.obj;
			if (msg.what == 1) {
				DownloadProgress row = progress.get(file);
				row.completedBytes = new File(dir, file.c()).length();
				row.percent = (int) (row.completedBytes * 100 / Math.max(1, row.totalBytes));
				adapter.notifyDataSetChanged();
			} else if (msg.what == 2) {
				cancelled.add(file);
				if (file == current)
					storage.cancelDownload();
			}
		}
	};

	public DownloadTask(Activity activity, LinkedList<d> files) {
		this.activity = activity;
		this.files = new LinkedList<d>(files);
		for (d file : files) {
			DownloadProgress row = new DownloadProgress();
			row.totalBytes = file.f();
			progress.put(file, row);
		}
	}

	@Override
	public void run() {
		dir.mkdirs();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				dialog = new DownloadDialog(activity);
				dialog.show();
				dialog.setTitleText(activity.getString(R.string.downloading));
				adapter = new DownloadAdapter(activity, progress, files, handler);
				dialog.setStatusAdapter(adapter);
				dialog.getExitButton().setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			}
		});
		// The file being downloaded grows on the phone as its bytes come.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				if (current != null)
					handler.obtainMessage(1, current).sendToTarget();
			}
		}, 500, 500);
		int done = 0;
		for (d file : files) {
			File target = new File(dir, file.c());
			current = file;
			if (!cancelled.contains(file) && ((target.exists() && target.length() == file.f()) || storage.downloadFile(file, target.getPath()))) {
				MediaIndexer.scanFile(activity, target.getPath());
				done++;
			}
			handler.obtainMessage(1, file).sendToTarget();
		}
		timer.cancel();
		final String result = done + "/" + files.size();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, activity.getString(R.string.downloadover) + " " + result, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
