/*
 * Binds download tasks, each a d object, to rows showing the name, a progress bar, completed and
 * total sizes in megabytes and an action button. Progress comes from progressMap, keyed by task.
 * The row count also comes from that map, but only positions inside tasks are filled. Tapping the
 * button posts the task to the handler through DownloadActionListener, unless the row was complete
 * when bound.
 */
package com.dorderex.brica.cam.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.icatch.wificam.a.b.d;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.common.DownloadProgress;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

public class DownloadAdapter extends BaseAdapter {
    private Context context;
    private HashMap progressMap;
    private List tasks;
    /**
     * Set on every bind. Each DownloadActionListener copies it when made, so a tap follows its own
     * row's state at that row's last bind.
     */
    boolean completed = false;

    Handler handler;

    public DownloadAdapter(Context context, HashMap progressMap, List tasks, Handler handler) {
        this.context = context;
        this.progressMap = progressMap;
        this.tasks = tasks;
        this.handler = handler;
    }

    public int getCount() {
        return progressMap.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.download, null);
        }
        // Positions at or past tasks.size() get a row that is inflated or recycled but not filled
        // in.
        if (position < tasks.size()) {
            completed = false;
            ImageButton doAction = (ImageButton) convertView
                    .findViewById(R.id.doAction);
            TextView fileName = (TextView) convertView
                    .findViewById(R.id.fileName);
            TextView downloadStatus = (TextView) convertView
                    .findViewById(R.id.downloadStatus);
            fileName.setText(((d) tasks.get(position)).c());
            ProgressBar progressBar = (ProgressBar) convertView
                    .findViewById(R.id.progressBar);
            d task = (d) tasks.get(position);
            // Every task in tasks needs an entry in progressMap before its row is bound; that
            // entry supplies the percent and byte counts.
            DownloadProgress progress = (DownloadProgress) progressMap.get(task);
            progressBar.setProgress(progress.percent);

            // Shows one optional decimal: 1572864 bytes is 1.5 MB and shows as 1.5M, while 1048576
            // shows as 1M.
            DecimalFormat df = new DecimalFormat("#.#");
            String completeSize = df.format(progress.completedBytes / 1024.0 / 1024.0) + "M";
            String totalSize = df.format(progress.totalBytes / 1024.0 / 1024.0) + "M";
            // All three branches set the same text. Only 100 percent or more shows the done icon
            // and sets completed to true.
            if(progress.percent >= 100) {
                downloadStatus.setText(completeSize + "/" + totalSize);
                doAction.setBackgroundResource(R.drawable.ok);
                completed = true;
            } else if(progress.percent <= 0) {
                downloadStatus.setText( completeSize + "/" + totalSize);
                doAction.setBackgroundResource(R.drawable.cancel_task);
                completed = false;
            } else {
                downloadStatus.setText(completeSize + "/" + totalSize);
                doAction.setBackgroundResource(R.drawable.cancel_task);
                completed = false;
            }

            // Each bind makes a new listener that copies completed at this moment, so it must be
            // created after the branches above.
            doAction.setOnClickListener(new DownloadActionListener(this, task));
        }

        return convertView;
    }

}
