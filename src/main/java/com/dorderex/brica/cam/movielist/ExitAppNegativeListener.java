/*
 * Dismisses the network error dialog and then kills the app's own process, so the whole app ends
 * after the click.
 */
package com.dorderex.brica.cam.movielist;

import android.content.DialogInterface;

/**
 * Network error dialog callback
 *
 */
class ExitAppNegativeListener implements
		DialogInterface.OnClickListener {
	final NetworkReceiver owner;
	ExitAppNegativeListener(NetworkReceiver networkReceiver) {
		this.owner = networkReceiver;
	}
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		android.os.Process.killProcess(android.os.Process.myPid());
		return;
	}
}
