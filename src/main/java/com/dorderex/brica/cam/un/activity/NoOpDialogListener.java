/*
 * Dialog button listener whose onClick body is empty, so a click runs no code of its own here.
 */
package com.dorderex.brica.cam.un.activity;

import android.content.DialogInterface;

class NoOpDialogListener implements
		DialogInterface.OnClickListener {

	private final CameraSettingHandler settingFrag;

	NoOpDialogListener(CameraSettingHandler settingFrag) {
		this.settingFrag = settingFrag;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		
	}
}
