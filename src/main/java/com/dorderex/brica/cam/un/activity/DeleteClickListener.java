/*
 * Click handler for a download row's delete area. It keeps the row's file name and position and
 * hands both to the adapter's confirmDelete to show the confirmation dialog.
 */
package com.dorderex.brica.cam.un.activity;

import android.view.View;

class DeleteClickListener implements View.OnClickListener{
	private final int position;
	private final String fileName;
	DownloadListAdapter owner;

	DeleteClickListener(DownloadListAdapter downAdapter, String string,
			int position) {
		this.owner = downAdapter;
		this.fileName=string;
		this.position=position;
	}

	public void onClick(View v) {
		owner.confirmDelete(fileName, position);
	}
}
