/*
 * Does the same as NetworkDialogOkListener: it dismisses the dialog and kills the app's own
 * process.
 */
package com.dorderex.brica.cam.movielist;

import android.content.DialogInterface;

class NetworkDialogRetryListener implements DialogInterface.OnClickListener {
	final NetworkStateReceiver owner;
	
	NetworkDialogRetryListener(NetworkStateReceiver owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

}
