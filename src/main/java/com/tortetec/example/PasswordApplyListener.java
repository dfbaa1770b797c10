/*
 * The final OK of the password flow shows progress and starts SetPassphraseTask on a worker thread
 * with the shared field.
 */
package com.tortetec.example;

import android.content.DialogInterface;
import android.widget.EditText;

class PasswordApplyListener implements DialogInterface.OnClickListener {
	final PasswordConfirmListener owner;
	private final EditText input;
	
	PasswordApplyListener(PasswordConfirmListener owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		// owner.owner is the PasswordDialogListener that holds the activity.
		owner.owner.activity.showProgress(true);
		new Thread(new SetPassphraseTask(this, input)).start();
	}
}
