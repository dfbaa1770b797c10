/*
 * Lost-connection button handler used when no mobile network info exists; like the other one, it
 * dismisses the dialog and then kills this process.
 */
package com.dorderex.brica.cam.setting3;

import android.content.DialogInterface;

class ConnectLostFallbackListener implements DialogInterface.OnClickListener {
	final ConnectivityReceiver receiver;

	ConnectLostFallbackListener(ConnectivityReceiver receiver) {
		this.receiver = receiver;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
