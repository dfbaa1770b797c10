/*
 * Stores the newly selected page as the activity's position, shows first-photo or last-photo
 * toasts at the ends of paths, then refreshes the counter through updatePage.
 */
package com.dorderex.brica.cam.touchgallery;

import android.widget.Toast;

import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.touchgallery.GalleryWidget.PageChangeListener;

class UrlPageListener implements PageChangeListener {
	final GalleryUrlActivity activity;

	UrlPageListener(GalleryUrlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.position = position;
		if (position >= activity.paths.size() - 1)
			Toast.makeText(
					activity.activity,
					StorageUtil.getResourceString(activity.activity,
							R.string.last_photo), Toast.LENGTH_SHORT).show();
		if (position <= 0)
			Toast.makeText(
					activity.activity,
					StorageUtil.getResourceString(activity.activity,
							R.string.first_photo), Toast.LENGTH_SHORT).show();
		// updatePage also calls setCurrentItem with this same index.
		activity.updatePage();
	}

}
