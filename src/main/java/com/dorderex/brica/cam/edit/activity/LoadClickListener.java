package com.dorderex.brica.cam.edit.activity;

import android.view.View;

/**
 * Joins the trimmed ranges into the output file; there must be one at least.
 */
class LoadClickListener implements View.OnClickListener {
	final VideoNewCutActivity activity;

	LoadClickListener(VideoNewCutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.processing || activity.cropRanges.isEmpty())
			return;
		activity.setItemsClickable(false);
		activity.progressLayout.setVisibility(View.VISIBLE);
		activity.startProcessing();
	}
}
