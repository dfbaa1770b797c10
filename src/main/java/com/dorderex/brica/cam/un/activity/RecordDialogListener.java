/*
 * Dialog handler that clears the photo and video flags, sends 0xa007 with the chosen index, shows
 * the loading view and starts ResetWaitThreadD, then dismisses the dialog.
 */
package com.dorderex.brica.cam.un.activity;

import android.content.DialogInterface;

import com.dorderex.brica.cam.CameraApplication;

class RecordDialogListener implements DialogInterface.OnClickListener{
	CameraSetting owner;

	RecordDialogListener(CameraSetting cameraSetting) {
		this.owner = cameraSetting;
	}

	public void onClick(DialogInterface dialog, int which) {
		CameraApplication.photoEnabled = false;
		// Resetting videoEnabled here is what makes ResetWaitThreadD block until the flag turns
		// true again.
		CameraApplication.videoEnabled = false;
		owner.sendSetCommand(0xa007, which);
		owner.showLoading();
		new ResetWaitThreadD(this).start();
		dialog.dismiss();
		if (owner.settingsAdapter == null) {
		}
	}
}
