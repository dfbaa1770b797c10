/*
 * Applies a choice from a list dialog: clears both CameraApplication ready flags, sends set
 * command 41028 with the chosen index, shows loading and starts ResetWaitThreadA.
 */
package com.dorderex.brica.cam.un.activity;

import android.content.DialogInterface;

import com.dorderex.brica.cam.CameraApplication;

class ThirdOptionClickListener implements
		DialogInterface.OnClickListener {

	final CameraSetting settingFrag;

	ThirdOptionClickListener(CameraSetting settingFrag) {
		this.settingFrag = settingFrag;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CameraApplication.photoEnabled = false;
		CameraApplication.videoEnabled = false;
		
		settingFrag.sendSetCommand(
				41028, which);
		settingFrag.showLoading();
		new ResetWaitThreadA(this).start();
		// The dialog is dismissed only after the command is sent and the thread has started.
		dialog.dismiss();
		if (settingFrag.settingsAdapter == null) {
		}
	}
}
