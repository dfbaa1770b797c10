/*
 * Dialog button handler tied to a WifiSettingActivity. Its onClick is empty, so pressing the
 * button runs no code of its own.
 */
package com.dorderex.brica.cam.setting;

import android.content.DialogInterface;

class WifiCancelListener implements DialogInterface.OnClickListener {
	final WifiSettingActivity activity;

	WifiCancelListener(WifiSettingActivity activitys) {
		activity = activitys;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	};
}
