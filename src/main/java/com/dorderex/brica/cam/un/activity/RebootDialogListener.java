/*
 * Dialog handler that clears the photo and video flags, sends 0xa04c with the selected index,
 * shows loading and starts ResetWaitThreadF before dismissing the dialog.
 */
package com.dorderex.brica.cam.un.activity;

import android.content.DialogInterface;

import com.dorderex.brica.cam.CameraApplication;

class RebootDialogListener implements DialogInterface.OnClickListener{
	CameraSetting owner;

	RebootDialogListener(CameraSetting cameraSetting) {
		this.owner = cameraSetting;
	}

	public void onClick(DialogInterface dialog, int which) {
		// videoEnabled must be false before ResetWaitThreadF starts polling, or its loop would
		// exit immediately.
		CameraApplication.photoEnabled = false;
		CameraApplication.videoEnabled = false;
		owner.sendSetCommand(0xa04c, which);
		owner.showLoading();
		new ResetWaitThreadF(this).start();
		dialog.dismiss();
		if (owner.settingsAdapter == null) {
		}
	}
}
