/*
 * Holds the views of one grid cell. PhotoGridAdapter fills it when it inflates a cell and stores
 * it in the cell's tag for reuse.
 */
package com.dorderex.brica.cam.movielist;

import android.widget.ImageView;

import com.dorderex.brica.cam.util.ProgressWheel;

public class ViewHolder {
    public ImageView photo;
    public ImageView photoBg;
    public ImageView editIcon;
    public ImageView videoIcon;
    ProgressWheel progressWheel;
    public ViewHolder(PhotoGridAdapter gridAdapter){
    }
}
