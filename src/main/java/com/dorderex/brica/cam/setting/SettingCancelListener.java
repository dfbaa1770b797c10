/*
 * Dialog button handler tied to a SettingActivity. Its onClick is empty, so pressing the button
 * runs no code of its own.
 */
package com.dorderex.brica.cam.setting;

import android.content.DialogInterface;

class SettingCancelListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	SettingCancelListener(SettingActivity activitys) {
		activity = activitys;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	};
}
