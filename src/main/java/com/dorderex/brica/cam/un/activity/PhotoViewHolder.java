package com.dorderex.brica.cam.un.activity;

import android.widget.ImageView;

import com.dorderex.brica.cam.util.ProgressWheel;

/**
 * Holds a cell's child views so they are looked up only once per inflated cell.
 */
public class PhotoViewHolder {
    ProgressWheel progressWheel;
    final PhotoGridAdapter adapter;
    public ImageView photoView;
    public ImageView photoBg;
    public ImageView editIcon;
    public ImageView videoIcon;

    public PhotoViewHolder(PhotoGridAdapter photogridadapter) {
        adapter = photogridadapter;
    }
}
