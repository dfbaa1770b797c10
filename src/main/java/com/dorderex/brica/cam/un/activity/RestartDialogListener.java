/*
 * Dialog handler that clears the photo and video flags, sends 0xa04a with the chosen index, shows
 * loading and starts ResetWaitThreadC before dismissing.
 */
package com.dorderex.brica.cam.un.activity;

import android.content.DialogInterface;

import com.dorderex.brica.cam.CameraApplication;

class RestartDialogListener implements DialogInterface.OnClickListener{
	CameraSetting owner;

	RestartDialogListener(CameraSetting cameraSetting) {
		this.owner = cameraSetting;
	}

	public void onClick(DialogInterface dialog, int which) {
		CameraApplication.photoEnabled = false;
		// ResetWaitThreadC's loop ends only when this flag becomes true again, so it is cleared
		// first.
		CameraApplication.videoEnabled = false;
		owner.sendSetCommand(0xa04a, which);
		owner.showLoading();
		new ResetWaitThreadC(this).start();
		dialog.dismiss();
		if (owner.settingsAdapter == null) {
		}
	}
}
