/*
 * Sends the camera a clock update when a dialog button is clicked, after storing the
 * TimeUtil.getCurrentTime() value in the activity's ssid field.
 */
package com.dorderex.brica.cam.setting3;

import android.content.DialogInterface;

import com.dorderex.brica.cam.util.TimeUtil;

class ClockSyncListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	ClockSyncListener(SettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.ssid = TimeUtil.getCurrentTime();
		activity.self.connection.sendTypedCommand("camera_clock", activity.ssid);
	}
}
