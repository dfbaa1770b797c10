/*
 * Starts a DownloadTask for the entity at the activity's current position, passing its URL and
 * name as the task's two string parameters in that order.
 */
package com.dorderex.brica.cam.touchgallery;

import android.view.View;

import com.dorderex.brica.cam.entity.VideoEntity;

class DownloadClickListener implements View.OnClickListener {
	final GalleryUrlActivity activity;

	DownloadClickListener(GalleryUrlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		VideoEntity videoEntity = (VideoEntity) activity.entities
				.get(activity.position);
		new DownloadTask(activity).execute(new String[] { videoEntity.getUrl(),
				videoEntity.getName() });
	}
}
