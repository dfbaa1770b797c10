/*
 * The OK of the first password dialog opens a second confirmation dialog. Its OK sends the
 * passphrase, and its Cancel drops it.
 */
package com.tortetec.example;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.R;

class PasswordConfirmListener implements DialogInterface.OnClickListener {
	final PasswordDialogListener owner;
	private final EditText input;
	
	PasswordConfirmListener(PasswordDialogListener owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		// The same EditText is passed on, so its text is read only when the final task runs, not
		// here.
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
		// This step reuses the input_new_name_hint message from the SSID flow.
		builder.setMessage(StorageUtil.getResourceString(owner.activity.instance, R.string.input_new_name_hint));
		
		builder.setPositiveButton(StorageUtil.getResourceString(owner.activity.instance, R.string.ok), new PasswordApplyListener(this, input));
		builder.setNegativeButton(StorageUtil.getResourceString(owner.activity.instance, R.string.cancel), new PasswordConfirmCancelListener(this));
		builder.show();
	}
}
