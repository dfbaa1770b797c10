/*
 * The cancel button of the first password dialog does nothing; the dialog closes on its own.
 */
package com.tortetec.example;

import android.content.DialogInterface;

class PasswordCancelListener implements DialogInterface.OnClickListener {
	final PasswordDialogListener owner;
	
	PasswordCancelListener(PasswordDialogListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Do nothing
	}
}
