/*
 * Handles the negative button of the delete confirmation dialog; its onClick body is empty, so
 * nothing is deleted.
 */
package com.dorderex.brica.cam.touchgallery;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
	final GalleryUrlActivity activity;

	CancelDeleteListener(GalleryUrlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
	}
};
