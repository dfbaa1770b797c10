/*
 * Handles the button on the connection-lost dialog by dismissing the dialog and then killing the
 * app's own process, which ends the app.
 */
package com.dorderex.brica.cam.movielist2;

import android.content.DialogInterface;

class ConnectLostOkListener implements DialogInterface.OnClickListener {
	final NetworkReceiver receiver;

	ConnectLostOkListener(NetworkReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
