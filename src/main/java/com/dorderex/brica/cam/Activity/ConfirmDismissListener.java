/*
 * Dialog button handler that only dismisses the dialog; its stored Main reference is not used.
 */
package com.dorderex.brica.cam.Activity;

import android.content.DialogInterface;

class ConfirmDismissListener implements DialogInterface.OnClickListener {
	final Main activity;

	ConfirmDismissListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
