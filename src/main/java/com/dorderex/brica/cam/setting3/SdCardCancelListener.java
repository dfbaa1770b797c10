/*
 * Click handler for an SD card dialog button that does nothing, leaving any closing to the dialog
 * itself.
 */
package com.dorderex.brica.cam.setting3;

import android.content.DialogInterface;

class SdCardCancelListener implements DialogInterface.OnClickListener {
	final SdCardSettingActivity activity;

	SdCardCancelListener(SdCardSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {

	}
}
