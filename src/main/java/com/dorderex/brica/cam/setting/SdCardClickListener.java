/*
 * View click handler that opens the format dialog when sdCardInserted is true. Otherwise it shows
 * the no-SD-card toast, using text from the activity's context.
 */
package com.dorderex.brica.cam.setting;

import android.view.View;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.ResourceHelper;

class SdCardClickListener implements View.OnClickListener {
	final SdCardSettingActivity activity;

	SdCardClickListener(SdCardSettingActivity adapter) {
		activity = adapter;
	}

	@Override
	public void onClick(View v) {
		if (activity.sdCardInserted)
			activity.showFormatDialog();
		else
			activity.showToast(ResourceHelper.getString2(activity.context,
					R.string.no_sdcard));
	}
}
