package com.dorderex.brica.cam.edit.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.dorderex.brica.cam.edit.util.DensityUtils;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import java.io.File;

/**
 * Lays out the selection for the video's length, then takes one frame per 60 dp cell of the strip
 * (a cell spans second_Z seconds) and hands each to the strip as it is read. A video of no length
 * hides the selection.
 */
class ThumbExtractThread implements Runnable {
	final VideoNewCutActivity activity;
	private final String path;
	private final int durationMs;

	ThumbExtractThread(VideoNewCutActivity activity, String path, int durationMs) {
		this.activity = activity;
		this.path = path;
		this.durationMs = durationMs;
	}

	@Override
	public void run() {
		if (durationMs <= 0) {
			activity.uiHandler.sendEmptyMessage(1234);
			return;
		}
		activity.uiHandler.sendMessage(Message.obtain(activity.uiHandler, 2, durationMs / 100, 0));
		int cellMs = (int) (activity.second_Z * 1000);
		int cells = (durationMs + cellMs - 1) / cellMs;
		int size = DensityUtils.dipToPx(activity, 60.0F);
		File dir = new File(activity.getCacheDir(), "cut_thumbs");
		dir.mkdirs();
		UtilityAdapter.FFmpegRun("", "ffmpeg -i \"" + path + "\" -vf fps=1000/" + cellMs + ",scale=" + size + ":" + size
				+ " -frames:v " + cells + " -f image2 " + dir + "/%d.jpg");
		for (int i = 0; i < cells && !activity.destroyed; i++) {
			String jpg = dir + "/" + (i + 1) + ".jpg";
			activity.tempFilePaths.add(jpg);
			Bitmap thumb = BitmapFactory.decodeFile(jpg);
			if (thumb == null)
				break;
			activity.thumbList.add(thumb);
			activity.uiHandler.sendMessage(Message.obtain(activity.uiHandler, 1, i, 0));
		}
	}
}
