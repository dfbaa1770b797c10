/*
 * The final OK of the SSID rename shows progress and starts SetSsidTask, which reads the field's
 * text on a worker thread.
 */
package com.tortetec.example;

import android.content.DialogInterface;
import android.widget.EditText;

class SsidRenameApplyListener implements DialogInterface.OnClickListener {
	final SsidRenameConfirmListener owner;
	private final EditText input;
	
	SsidRenameApplyListener(SsidRenameConfirmListener owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.activity.showProgress(true);
		new Thread(new SetSsidTask(this, input)).start();
	}
}
