/*
 * Dismisses the dialog and then ends the app by killing its own process, so any dialog button
 * using this listener closes the app.
 */
package com.dorderex.brica.cam.movielist;

import android.content.DialogInterface;

class NetworkDialogOkListener implements DialogInterface.OnClickListener {
	final NetworkStateReceiver owner;
	
	NetworkDialogOkListener(NetworkStateReceiver owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
		android.os.Process.killProcess(android.os.Process.myPid());

	}

}
