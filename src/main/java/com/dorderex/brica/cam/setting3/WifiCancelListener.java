/*
 * Cancel button handler for the Wi-Fi save confirmation; its click does nothing.
 */
package com.dorderex.brica.cam.setting3;

import android.content.DialogInterface;

class WifiCancelListener implements DialogInterface.OnClickListener {
	final WifiSettingActivity activity;

	WifiCancelListener(WifiSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface arg0, int arg1) {

	}
}
