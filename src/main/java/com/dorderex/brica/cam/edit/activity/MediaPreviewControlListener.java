/*
 * Loops the theme preview: each time playback of the preview surface completes, the surface is
 * restarted unless the activity is finishing.
 */
package com.dorderex.brica.cam.edit.activity;

import com.dorderex.brica.cam.edit.views.MediaPreviewProgressListener;

/**
 * 预览播放监听
 * 
 */
class MediaPreviewControlListener implements MediaPreviewProgressListener {
	/**
	 * 拥有对象
	 * 
	 */
	final MediaPreviewActivity activity;

	/**
	 * 构造方法
	 * 
	 * @param paramMediaPreviewPlayactivity
	 *            预览Activity
	 */
	MediaPreviewControlListener(
			MediaPreviewActivity paramMediaPreviewPlayactivity) {
		this.activity = paramMediaPreviewPlayactivity;
	}

	@Override
	public void onCompletion() {
		// Skipping the restart during finish keeps the preview from replaying while the activity
		// is torn down.
		if (!this.activity.isFinishing())
			this.activity.previewSurface.restart();
	}
}
