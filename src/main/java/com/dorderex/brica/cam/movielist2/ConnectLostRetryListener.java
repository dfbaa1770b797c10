/*
 * Handles the button on NetworkReceiver's second connection-lost dialog by dismissing the dialog
 * and then killing the app's own process, ending the app.
 */
package com.dorderex.brica.cam.movielist2;

import android.content.DialogInterface;

class ConnectLostRetryListener implements DialogInterface.OnClickListener {

	final NetworkReceiver receiver;

	ConnectLostRetryListener(NetworkReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
