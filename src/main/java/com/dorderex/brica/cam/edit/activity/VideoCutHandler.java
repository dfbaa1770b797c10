/*
 * Main-thread handler for VideoNewCutActivity that turns worker messages into UI changes: progress
 * (22), completion and hand-off to VideoPlayerActivity (222), the preview frame (1010), stage
 * hints (1122), hiding the crop bar (1234), thumbnail loads (1) and crop-scale setup (2).
 */
package com.dorderex.brica.cam.edit.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorderex.brica.cam.R;

/**
 * 视频剪辑事件处理
 */
class VideoCutHandler extends Handler {
	final VideoNewCutActivity activity;

	/**
	 * 构造方法
	 */
	VideoCutHandler(
			VideoNewCutActivity paramVideoNewCutActivity) {
		this.activity = paramVideoNewCutActivity;
	}

	@Override
	@SuppressLint("NewApi")
	public void handleMessage(Message paramMessage) {
		int i = paramMessage.what;
		Intent localIntent = new Intent();
		switch (i) {
			case 22:
				int j = paramMessage.getData().getInt("size");
				activity.progressBar.setProgress(j);
				// The percentage uses float division; for example, progress 150 of max 600 gives
				// 25%.
				int k = (int) ((float) activity.progressBar
						.getProgress() / activity.progressBar
						.getMax() * 100.0F);
				activity.resultText.setText(k + "%");
				break;
			case 222:
				// Sets the bar to maxProgress before leaving, whatever the last reported count
				// was.
				activity.progressBar.setProgress(activity.maxProgress);
				activity.resultText.setText("100%");
				localIntent.setClass(activity,
						VideoPlayerActivity.class);
				localIntent.putExtra("path", activity.outputPath);
				activity.startActivity(localIntent);
				activity.finish();
				break;
			case 1010:
				activity.cutImageView.setImageBitmap(activity.previewBitmap);
				break;
			case 1122:
				String str = paramMessage.getData().getString("hint");
				activity.resultHint.setText(str);
				// Clears the percent text so the new stage starts blank.
				activity.resultText.setText("");
				break;
			case 1234:
				activity.cropRelative1.setVisibility(View.GONE);
				break;
		}
		// arg1 is the loaded thumbnail index; only the first one, index 0, triggers compressBitmap
		// on that thumbnail.
		if (paramMessage.what == 1) {
			activity.thumbAdapter.notifyItemLoaded(paramMessage.arg1);
			if (paramMessage.arg1 == 0)
				activity
						.compressBitmap((Bitmap) activity.thumbList.get(0));
		} else if (paramMessage.what == 2) {
			// Both units come from secondsScale; endUnit is 1000/secondsScale, e.g. 100 for a
			// scale of 10.
			activity.startUnit = (int) (100 * paramMessage.arg1 / activity.secondsScale);
			activity.endUnit = (int) (1000.0F / activity.secondsScale);
			// With a positive timeDivision, the crop bar takes screenWidth/timeDivision px, e.g.
			// 1080/3 = 360. The label shows MAX_TIME/timeDivision/1000 using integer division.
			if (activity.timeDivision > 0) {
				activity.startUnit = activity.screenWidth;
				activity.leftParams = ((RelativeLayout.LayoutParams) activity.cropRelative1
						.getLayoutParams());
				activity.leftParams.width = (activity.screenWidth / activity.timeDivision);
				activity.cropRelative1
						.setLayoutParams(activity.leftParams);
				activity.timeText
						.setText(VideoNewCutActivity.MAX_TIME
								/ activity.timeDivision
								/ 1000 + activity.activity.getString(R.string.edit_each));
			}
		}
	}
}
