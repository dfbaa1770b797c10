/*
 * Runs on the UI thread after a camera delete. It removes the entity and the path at the same
 * index, refreshes the pager and hides the loading indicator. It then steps back one page, or
 * finishes the activity when the deleted item was at position 0.
 */
package com.dorderex.brica.cam.touchgallery;

import com.dorderex.brica.cam.entity.VideoEntity;

class RemoveItemRunnable implements Runnable {
	final DeleteFileRunnable task;
	private final VideoEntity videoEntity;

	RemoveItemRunnable(DeleteFileRunnable task, VideoEntity videoEntity) {
		this.task = task;
		this.videoEntity = videoEntity;
	}

	@Override
	public void run() {
		int index = task.listener.activity.entities.indexOf(videoEntity);
		task.listener.activity.entities.remove(videoEntity);
		if (index >= 0)
			task.listener.activity.paths.remove(index);
		GalleryUrlActivity.itemCount = task.listener.activity.entities.size();
		task.listener.activity.viewPager
				.setOffscreenPageLimit(GalleryUrlActivity.itemCount);
		task.listener.activity.adapter.refresh();
		task.listener.activity.hideLoading();
		if (task.listener.activity.position > 0) {
			task.listener.activity.position--;
			task.listener.activity.updatePage();
		} else
			task.listener.activity.activity.finish();
	}
}
