/*
 * Dialog button listener whose click only dismisses the dialog, whatever button index is passed.
 */
package com.dorderex.brica.cam.un.activity;

import android.content.DialogInterface;

class DismissDialogListener implements
		DialogInterface.OnClickListener {

	private final CameraSetting settingFrag;

	DismissDialogListener(CameraSetting settingFrag) {
		this.settingFrag = settingFrag;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
