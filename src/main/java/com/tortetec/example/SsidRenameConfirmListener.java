/*
 * The OK of the first rename dialog opens a second confirmation dialog. Its OK sends the name, and
 * its Cancel leaves it unchanged.
 */
package com.tortetec.example;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.R;

class SsidRenameConfirmListener implements DialogInterface.OnClickListener {
	final SsidRenameDialogListener owner;
	private final EditText input;
	
	SsidRenameConfirmListener(SsidRenameDialogListener owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		// The EditText from the first dialog is passed along, and its text is read only when
		// SetSsidTask runs.
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
		builder.setMessage(StorageUtil.getResourceString(owner.activity.instance, R.string.input_new_name_hint));
		
		builder.setPositiveButton(StorageUtil.getResourceString(owner.activity.instance, R.string.ok), new SsidRenameApplyListener(this, input));
		builder.setNegativeButton(StorageUtil.getResourceString(owner.activity.instance, R.string.cancel), new SsidRenameConfirmCancelListener(this));
		builder.show();
	}
}
