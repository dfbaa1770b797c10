/*
 * Connects the delete button to the activity's confirmation dialog, so a tap only asks before any
 * file is deleted.
 */
package com.dorderex.brica.cam.touchgallery;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final GalleryUrlActivity activity;

	DeleteClickListener(GalleryUrlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showDeleteConfirm();		
	}
}
