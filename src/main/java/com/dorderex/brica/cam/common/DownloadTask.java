package com.dorderex.brica.cam.common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Environment;
import android.widget.Toast;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.camera.command.StorageCommand;
import com.icatch.wificam.a.b.d;

import java.io.File;
import java.util.LinkedList;

/**
 * Downloads camera files one after another into DCIM/BPRO5 (a file already there counts as done), with a
 * dialog counting them, then tells how many of how many arrived.
 */
public class DownloadTask extends Thread {
	private final Activity activity;
	private final LinkedList<d> files;
	private final StorageCommand storage = new StorageCommand();
	private ProgressDialog dialog;

	public DownloadTask(Activity activity, LinkedList<d> files) {
		this.activity = activity;
		this.files = new LinkedList<d>(files);
	}

	@Override
	public void run() {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/BPRO5");
		dir.mkdirs();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				dialog = new ProgressDialog(activity);
				dialog.setTitle(R.string.downloading);
				dialog.setCancelable(false);
				dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				dialog.setMax(files.size());
				dialog.show();
			}
		});
		int done = 0;
		for (d file : files) {
			File target = new File(dir, file.c());
			if (target.exists() || storage.downloadFile(file, target.getPath())) {
				MediaIndexer.scanFile(activity, target.getPath());
				done++;
			}
			final int count = done;
			activity.runOnUiThread(new Runnable() {
				public void run() {
					dialog.setProgress(count);
				}
			});
		}
		final String result = done + "/" + files.size();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				dialog.dismiss();
				Toast.makeText(activity, activity.getString(R.string.downloadover) + " " + result, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
