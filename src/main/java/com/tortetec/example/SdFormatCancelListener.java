/*
 * The cancel button of the format prompt does nothing, so the card is not formatted.
 */
package com.tortetec.example;

import android.content.DialogInterface;

class SdFormatCancelListener implements DialogInterface.OnClickListener {
	final SdFormatDialogListener owner;
	
	SdFormatCancelListener(SdFormatDialogListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Do nothing
	}
}
