/*
 * Runs when the user confirms a delete: shows the loading indicator, then deletes the current
 * entity on a new background thread.
 */
package com.dorderex.brica.cam.touchgallery;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final GalleryUrlActivity activity;

	DeleteConfirmListener(GalleryUrlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showLoading();
		// Skips the delete when position is outside the entity list, so the worker's get(position)
		// cannot go out of range.
		if (activity.position < activity.entities.size()) {
			new Thread(new DeleteFileRunnable(this)).start();
		}
	}
};
