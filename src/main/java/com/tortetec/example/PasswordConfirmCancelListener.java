/*
 * The cancel button of the confirming password dialog does nothing, so no passphrase is sent.
 */
package com.tortetec.example;

import android.content.DialogInterface;

class PasswordConfirmCancelListener implements DialogInterface.OnClickListener {
	final PasswordConfirmListener owner;
	
	PasswordConfirmCancelListener(PasswordConfirmListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Do nothing
	}
}
