/*
 * Dialog button listener that, for any button index, asks the CameraApplication singleton to
 * finish all activities.
 */
package com.dorderex.brica.cam.un.activity;

import android.content.DialogInterface;

import com.dorderex.brica.cam.CameraApplication;

class ResetDialogListener implements
		DialogInterface.OnClickListener {

	private final CameraSettingHandler settingFrag;

	ResetDialogListener(CameraSettingHandler settingFrag) {
		this.settingFrag = settingFrag;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CameraApplication.getInstance().finishAllActivities();
	}
}
