package com.dorderex.brica.cam.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.download.DownloadManager;
import com.dorderex.brica.cam.entity.FileState;

import java.util.List;

/**
 * Lists finished FileState downloads: file name, size and the ok icon, in current_item rows.
 */
public class FinishItemAdapter extends BaseAdapter {
    List items = null;
    Context context;
    private LayoutInflater inflater = null;
    private DownloadManager downloader = null;

    public FinishItemAdapter(Context context, List items, DownloadManager downloader) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.downloader = downloader;
        this.context = context;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    public long getItemId(int arg0) {
        return arg0;
    }

    public View getView(final int position, View convertView, ViewGroup parme) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.current_item, null);
            convertView.findViewById(R.id.down_progressBar).setVisibility(View.GONE);
            ((ImageView) convertView.findViewById(R.id.local_delete)).setImageResource(R.drawable.ok);
        }
        FileState item = (FileState) items.get(position);
        ((TextView) convertView.findViewById(R.id.local_filename)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.fileSize)).setText(String.format("%.2fMB", item.getFileSize() / 1048576.0));
        return convertView;
    }
}
