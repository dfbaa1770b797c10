/*
 * The cancel button of the first rename dialog does nothing; the dialog closes on its own.
 */
package com.tortetec.example;

import android.content.DialogInterface;

class SsidRenameCancelListener implements DialogInterface.OnClickListener {
	final SsidRenameDialogListener owner;
	
	SsidRenameCancelListener(SsidRenameDialogListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Do nothing
	}
}
