/*
 * Dialog button handler for the settings screen whose click leaves everything unchanged.
 */
package com.dorderex.brica.cam.setting3;

import android.content.DialogInterface;

class SettingDismissListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;

	SettingDismissListener(SettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {

	}
}
