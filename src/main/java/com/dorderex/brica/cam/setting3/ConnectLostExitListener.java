/*
 * Dialog button handler for a lost connection: it dismisses the dialog, then kills the app's own
 * process.
 */
package com.dorderex.brica.cam.setting3;

import android.content.DialogInterface;

class ConnectLostExitListener implements DialogInterface.OnClickListener {
	final ConnectivityReceiver receiver;

	ConnectLostExitListener(ConnectivityReceiver receiver) {
		this.receiver = receiver;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
