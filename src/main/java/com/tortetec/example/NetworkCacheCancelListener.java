/*
 * The negative button of the network cache dialog does nothing; the dialog then closes on its own.
 */
package com.tortetec.example;

import android.content.DialogInterface;

class NetworkCacheCancelListener implements DialogInterface.OnClickListener {
	final NetworkCacheDialogListener owner;
	
	NetworkCacheCancelListener(NetworkCacheDialogListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Do nothing
	}
}
