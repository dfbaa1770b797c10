/*
 * Dismisses the network error dialog and kills the current process, so confirming the lost
 * connection ends the whole app.
 */
package com.dorderex.brica.cam.movielist;

import android.content.DialogInterface;

/**
 * Network error dialog callback
 *
 */
class ExitAppPositiveListener implements
		DialogInterface.OnClickListener {
	final NetworkReceiver owner;
	ExitAppPositiveListener(NetworkReceiver networkReceiver) {
		this.owner = networkReceiver;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
