/*
 * Caches the views of one download row so that DownloadListAdapter.getView can rebind a recycled
 * row, which stores it as the view's tag, without repeated findViewById lookups.
 */
package com.dorderex.brica.cam.un.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

class DownloadViewHolder {
	public TextView nameView;
	public ProgressBar progressBar;
	public TextView sizeView;
	public ImageView deleteIcon;
	public LinearLayout deleteLayout;
	DownloadListAdapter owner;

	DownloadViewHolder(DownloadListAdapter adapter) {
		this.owner = adapter;
	}
}
