/*
 * Holds the views of one grid cell. FileGridAdapter creates it once per inflated cell and stores
 * it as the cell's tag, so recycled cells skip the findViewById lookups.
 */
package com.tortetec.example;

import android.widget.ImageView;

import com.dorderex.brica.cam.util.ProgressWheel;

public class FileViewHolder {
    public ImageView editIcon;
    public ImageView photo;
    public ImageView photoBg;
    public ImageView videoIcon;
    ProgressWheel progressWheel;
    final FileGridAdapter adapter;

    public FileViewHolder(FileGridAdapter adapter2) {
        this.adapter = adapter2;
    }
}
