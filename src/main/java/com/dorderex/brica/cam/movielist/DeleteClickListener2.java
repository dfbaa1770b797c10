/*
 * Click handler that deletes every entry in downloadItems from index pendingCount to the end of
 * the list. For each entry it asks DownloadService to delete the file by name, removes the entry
 * from the list and deletes the local copy in a fixed folder. When no entries remain it hides the
 * download manager view.
 */
package com.dorderex.brica.cam.movielist;

import android.content.Intent;
import android.view.View;

import com.dorderex.brica.cam.download.DownloadService;
import com.dorderex.brica.cam.entity.FileState;

import java.io.File;

class DeleteClickListener2 implements View.OnClickListener {

	final MovieListActivity activity;

	DeleteClickListener2(MovieListActivity movielistactivity) {
		super();
		activity = movielistactivity;
	}

	@Override
	public void onClick(View view) {
		int i = activity.pendingCount;
		do {
			// If pendingCount is already at or past the list size, nothing is deleted and the view
			// is only hidden.
			if (i >= activity.downloadItems.size()) {
				activity.downloadManagerView.setVisibility(View.GONE);
				return;
			}
			FileState filestate = (FileState) activity.downloadItems.get(i);
			String s = filestate.getName();
			Intent intent = new Intent();
			intent.putExtra("fileUrl", s);
			intent.putExtra("flag", "delete");
			intent.setClass(activity.activity, DownloadService.class);
			activity.activity.startService(intent);
			// removing shifts the next item to index i
			activity.downloadItems.remove(i);
			File file1 = new File("/mnt/sdcard/DCIM/BPRO5/" + s);
			try {
				file1.delete();
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		} while (true);
	}
}
