/*
 * Negative button of the delete dialog built by DownloadListAdapter.confirmDelete; it returns at
 * once, leaving the list and the file as they were.
 */
package com.dorderex.brica.cam.un.activity;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener{
	DownloadListAdapter owner;

	DeleteCancelListener(DownloadListAdapter downloadListAdapter) {
		this.owner = downloadListAdapter;
	}

	public void onClick(DialogInterface dialog, int which) {
		return;
	}
}
