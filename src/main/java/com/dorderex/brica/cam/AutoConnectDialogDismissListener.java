/*
 * Dismisses the dialog on a button click; the handler it is given is stored but not read by this
 * class.
 */
package com.dorderex.brica.cam;

import android.content.DialogInterface;

class AutoConnectDialogDismissListener implements
		DialogInterface.OnClickListener {
	final AutoConnectHandler handler;

	AutoConnectDialogDismissListener(AutoConnectHandler autoConnectHandler) {
		this.handler = autoConnectHandler;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
	}
}
