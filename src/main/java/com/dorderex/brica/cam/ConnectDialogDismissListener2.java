/*
 * Dismisses the dialog on a button click; the stored activity is not read by this class.
 */
package com.dorderex.brica.cam;

import android.content.DialogInterface;

class ConnectDialogDismissListener2 implements DialogInterface.OnClickListener {
	final ConnectActivity activity;

	ConnectDialogDismissListener2(ConnectActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}
}
