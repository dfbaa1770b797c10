/*
 * Dialog button handler tied to an SdCardSettingActivity. Its onClick is empty, so pressing the
 * button runs no code of its own.
 */
package com.dorderex.brica.cam.setting;

import android.content.DialogInterface;

class SdCardCancelListener implements DialogInterface.OnClickListener {
	final SdCardSettingActivity activity;

	SdCardCancelListener(SdCardSettingActivity activitys) {
		activity = activitys;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	};
}
