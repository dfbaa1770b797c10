/*
 * Caches the views of one grid cell so MovieGridAdapter can take them from the view tag instead of
 * looking them up on each bind.
 */
package com.dorderex.brica.cam.movielist2;

import android.widget.ImageView;

import com.dorderex.brica.cam.util.ProgressWheel;

public class ViewHolder {

	public ImageView photo;

	public ImageView editIcon;

	public ImageView videoIcon;

    ProgressWheel progressBar;

	public ImageView photoBg;
	final MovieGridAdapter adapter;

	public ViewHolder(MovieGridAdapter miGridAdapter) {
		this.adapter = miGridAdapter;
	}
}
