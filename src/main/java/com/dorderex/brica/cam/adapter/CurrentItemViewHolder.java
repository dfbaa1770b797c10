/*
 * Caches the views of one download row, found once at inflate and reached again through the row's
 * tag; owner links the holder to its adapter.
 */
package com.dorderex.brica.cam.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class CurrentItemViewHolder {
    public TextView fileName;
    public TextView fileSize;
    public ImageView deleteButton;

    public ProgressBar progressBar;
    public LinearLayout deleteLayout;

    final CurrentItemAdapter owner;

    CurrentItemViewHolder(final CurrentItemAdapter owner) {
        this.owner = owner;
    }
}
