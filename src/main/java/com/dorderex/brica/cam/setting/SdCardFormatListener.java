/*
 * Dialog button handler that shows the loading indicator and sends mode "D:" over the activity's
 * camera connection. Message 4 in SdCardSettingHandler is what hides that indicator again.
 */
package com.dorderex.brica.cam.setting;

import android.content.DialogInterface;

class SdCardFormatListener implements DialogInterface.OnClickListener {
	final SdCardSettingActivity activity;

	SdCardFormatListener(SdCardSettingActivity context) {
		activity = context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.showLoading();
		activity.cameraConnection.sendMode("D:");
	}
}
