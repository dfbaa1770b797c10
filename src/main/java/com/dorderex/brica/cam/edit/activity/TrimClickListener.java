package com.dorderex.brica.cam.edit.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.dorderex.brica.cam.R;

import java.util.HashMap;

/**
 * Keeps the span under the selection as a range to cut, cut to the clip's end, and marks it on
 * the strip. A span that starts past the clip's end or is shorter than one second is not kept.
 */
class TrimClickListener implements View.OnClickListener {
	final VideoNewCutActivity activity;

	TrimClickListener(VideoNewCutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		RelativeLayout.LayoutParams window = (RelativeLayout.LayoutParams) activity.cropRelative1.getLayoutParams();
		long start = (long) ((activity.selectedStart + window.leftMargin) * activity.secondsScale);
		long end = Math.min(start + (long) (window.width * activity.secondsScale), activity.player.getDuration());
		if (end <= start || end - start < activity.endUnit * activity.secondsScale)
			return;
		HashMap range = new HashMap();
		range.put(Long.valueOf(start), Long.valueOf(end));
		activity.cropRanges.add(range);

		RelativeLayout marker = new RelativeLayout(activity);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) ((end - start) / activity.secondsScale), RelativeLayout.LayoutParams.MATCH_PARENT);
		params.leftMargin = window.leftMargin;
		marker.setBackgroundResource(R.drawable.img_video_new_progress_bg_orange);
		activity.cropLayout.addView(marker, 1, params);
		activity.cropViews.add(marker);
		activity.cropBounds.add(Integer.valueOf(window.leftMargin + activity.selectedStart));
		activity.bindThumbClicks();
	}
}
