/*
 * Starts a card format by showing the loading view and sending mode "C"; SdCardHandler's message 4
 * hides that view again.
 */
package com.dorderex.brica.cam.setting3;

import android.content.DialogInterface;

class SdCardFormatListener implements DialogInterface.OnClickListener {
	final SdCardSettingActivity activity;

	SdCardFormatListener(SdCardSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.showLoading();
		activity.connection.sendMode("C");
	}
}
