/*
 * The cancel button of the confirming rename dialog does nothing, so the SSID stays unchanged.
 */
package com.tortetec.example;

import android.content.DialogInterface;

class SsidRenameConfirmCancelListener implements DialogInterface.OnClickListener {
	final SsidRenameConfirmListener owner;
	
	SsidRenameConfirmCancelListener(SsidRenameConfirmListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Do nothing
	}
}
