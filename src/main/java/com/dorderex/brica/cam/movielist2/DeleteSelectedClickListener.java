/*
 * For each downloadList entry from index pendingCount onward, asks DownloadService to delete that
 * file by name, drops the entry from the list and deletes the local file of that name, then hides
 * the download manager panel.
 */
package com.dorderex.brica.cam.movielist2;

import android.content.Intent;
import android.view.View;

import com.dorderex.brica.cam.download.DownloadService;
import com.dorderex.brica.cam.entity.FileState;

import java.io.File;

class DeleteSelectedClickListener implements View.OnClickListener {

    final MovieListActivity activity;

    DeleteSelectedClickListener(MovieListActivity miMovieListActivity) {
        this.activity = miMovieListActivity;
    }

    @Override
    public void onClick(View v) {
        // Each pass removes entry i and steps i back, so the loop keeps taking index pendingCount
        // until only pendingCount entries remain; e.g. with pendingCount 2 and 5 entries, entries
        // 2, 3 and 4 are handled.
        for (int i = activity.pendingCount; i < activity.downloadList.size(); i++) {
            String name = activity.downloadList.get(i).getName();
            Intent intent = new Intent();
            intent.putExtra("fileUrl", name);
            intent.putExtra("flag", "delete");
            intent.setClass(activity.activity, DownloadService.class);
            activity.activity.startService(intent);
            activity.downloadList.remove(i);
            // The next entry has moved to index i
            i--;
            File f = new File("/mnt/sdcard/DCIM/BPRO5/" + name);
            // A failed local delete is printed and does not stop the loop.
            try {
                f.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        activity.downloadManagerLayout.setVisibility(View.GONE);
    }
}
