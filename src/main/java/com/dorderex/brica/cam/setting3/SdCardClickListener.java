/*
 * Handles a tap on the SD card entry: the format dialog opens only while cardInserted is true;
 * otherwise a no-card toast is shown.
 */
package com.dorderex.brica.cam.setting3;

import android.view.View;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.ResourceHelper;

class SdCardClickListener implements View.OnClickListener {
	final SdCardSettingActivity activity;

	SdCardClickListener(SdCardSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.cardInserted) {
			activity.showFormatDialog();
		} else {
			activity.showToast(ResourceHelper.getString2(activity.self, R.string.no_sdcard));
		}
	}
}
