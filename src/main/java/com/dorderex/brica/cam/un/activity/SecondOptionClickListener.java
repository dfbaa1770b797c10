/*
 * Applies a choice from a list dialog: sends set command 40965 with the chosen index, shows
 * loading and starts SecondOptionWaitThread to wait for the reply.
 */
package com.dorderex.brica.cam.un.activity;

import android.content.DialogInterface;

import com.dorderex.brica.cam.CameraApplication;

class SecondOptionClickListener implements
		DialogInterface.OnClickListener {

	final CameraSetting settingFrag;

	SecondOptionClickListener(CameraSetting settingFrag) {
		this.settingFrag = settingFrag;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Both flags are cleared before the wait thread starts, so it cannot see a stale true
		// videoEnabled and finish at once.
		CameraApplication.photoEnabled = false;
		CameraApplication.videoEnabled = false;
		settingFrag.sendSetCommand(
				40965, which);
		settingFrag.showLoading();
		new SecondOptionWaitThread(this).start();
		dialog.dismiss();
		if (settingFrag.settingsAdapter == null) {
		}
	}
}
