package com.dorderex.brica.cam.edit.activity;

import android.graphics.BitmapFactory;

import com.yixia.videoeditor.adapter.UtilityAdapter;

import java.io.File;

/**
 * Takes the video's first frame as the still shown before playback starts.
 */
class ThumbLoadThread implements Runnable {
	final VideoNewCutActivity activity;
	private final String path;

	ThumbLoadThread(VideoNewCutActivity activity, String path) {
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run() {
		String jpg = new File(activity.getCacheDir(), "cut_preview.jpg").getAbsolutePath();
		activity.tempFilePaths.add(jpg);
		UtilityAdapter.FFmpegRun("", "ffmpeg -i \"" + path + "\" -frames:v 1 -f image2 " + jpg);
		activity.previewBitmap = BitmapFactory.decodeFile(jpg);
		if (activity.previewBitmap != null && !activity.destroyed)
			activity.uiHandler.sendEmptyMessage(1010);
	}
}
