/*
 * Dialog button listener that closes the dialog and then has the CameraSetting screen run command
 * 1 through postCommand.
 */
package com.dorderex.brica.cam.un.activity;

import android.content.DialogInterface;

class ConfirmDialogListener implements
		DialogInterface.OnClickListener {

	private final CameraSetting settingFrag;

	ConfirmDialogListener(CameraSetting settingFrag) {
		this.settingFrag = settingFrag;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		settingFrag.postCommand(1);
	}
}
