/*
 * Dialog button handler that takes the current time from TimeUtil and sends it to the camera as
 * the camera_clock setting.
 */
package com.dorderex.brica.cam.setting;

import android.content.DialogInterface;

import com.dorderex.brica.cam.util.TimeUtil;

class SettingClockListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	SettingClockListener(SettingActivity activitys) {
		activity = activitys;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The value is kept in pendingValue because SettingHandler's message 2 shows it as the
		// camera_clock result.
		activity.pendingValue = TimeUtil.getCurrentTime();
		activity.context.cameraConnection.sendTypedCommand(
				"camera_clock", activity.pendingValue);

	}
}
