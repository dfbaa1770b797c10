/*
 * Dialog handler that clears both capture flags, sends 0xa058 carrying the clicked index, shows
 * the loading view and starts ResetWaitThreadB before dismissing the dialog.
 */
package com.dorderex.brica.cam.un.activity;

import android.content.DialogInterface;

import com.dorderex.brica.cam.CameraApplication;

class ResetDialogListener2 implements DialogInterface.OnClickListener{
	CameraSetting owner;

	ResetDialogListener2(CameraSetting cameraSetting) {
		this.owner = cameraSetting;
	}

	public void onClick(DialogInterface dialog, int which) {
		CameraApplication.photoEnabled = false;
		// ResetWaitThreadB waits for this flag to become true, so it must be false before that
		// thread starts.
		CameraApplication.videoEnabled = false;
		owner.sendSetCommand(0xa058, which);
		owner.showLoading();
		new ResetWaitThreadB(this).start();
		dialog.dismiss();
		if (owner.settingsAdapter == null) {
		}
	}
}
