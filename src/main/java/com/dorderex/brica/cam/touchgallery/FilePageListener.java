/*
 * Shows a toast when the page index it receives reaches either end of GalleryFileActivity's file
 * list: last photo at or past the final index, first photo at zero or below.
 */
package com.dorderex.brica.cam.touchgallery;

import android.widget.Toast;

import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.touchgallery.GalleryWidget.PageChangeListener;

class FilePageListener implements PageChangeListener {

	final GalleryFileActivity activity;

	FilePageListener(GalleryFileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int oldSelectedIndex) {
		// With a single file both toasts appear, since index 0 is both the last and the first.
		if (oldSelectedIndex >= activity.files.size() - 1)
			Toast.makeText(
					activity.activity,
					StorageUtil.getResourceString(activity.activity,
							R.string.last_photo), Toast.LENGTH_SHORT).show();
		if (oldSelectedIndex <= 0)
			Toast.makeText(
					activity.activity,
					StorageUtil.getResourceString(activity.activity,
							R.string.first_photo), Toast.LENGTH_SHORT).show();
	}

}
