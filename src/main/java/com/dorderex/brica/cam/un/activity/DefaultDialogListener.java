/*
 * Handles a choice in a settings dialog. It clears both capture flags, sends 0xa003 with the
 * chosen index, shows the loading view, and starts ResetWaitThreadG before dismissing the dialog.
 */
package com.dorderex.brica.cam.un.activity;

import android.content.DialogInterface;

import com.dorderex.brica.cam.CameraApplication;

class DefaultDialogListener implements DialogInterface.OnClickListener{
	CameraSetting owner;

	DefaultDialogListener(CameraSetting cameraSetting) {
		this.owner = cameraSetting;
	}

	public void onClick(DialogInterface dialog, int which) {
		// Clearing videoEnabled before starting ResetWaitThreadG matters, because that thread
		// waits for the flag to become true; a leftover true would end its wait at once.
		CameraApplication.photoEnabled = false;
		CameraApplication.videoEnabled = false;
		owner.sendSetCommand(0xa003, which);
		owner.showLoading();
		new ResetWaitThreadG(this).start();
		dialog.dismiss();
		if (owner.settingsAdapter == null) {
		}
	}
}
