/*
 * Holds one download row's views, looked up once in DownloadListAdapter.getView and stored in the
 * row's tag so recycled rows skip findViewById.
 */
package com.dorderex.brica.cam.preview.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class DownloadViewHolder {

    public TextView fileNameView;
    public ProgressBar progressBar;
    public TextView fileSizeView;
    public ImageView deleteButton;
    public LinearLayout deleteLayout;
    final DownloadListAdapter adapter;

    DownloadViewHolder(DownloadListAdapter adapter) {
        this.adapter = adapter;
    }

}
