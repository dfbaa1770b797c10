/*
 * Dismisses the dialog on a button click; the stored handler is not read by this class.
 */
package com.dorderex.brica.cam;

import android.content.DialogInterface;

class ConnectDialogDismissListener implements DialogInterface.OnClickListener {
	final ConnectHandler handler;

	ConnectDialogDismissListener(ConnectHandler paramConnectHandler) {
		this.handler = paramConnectHandler;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}
}
