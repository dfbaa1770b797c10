/*
 * The OK of the format prompt shows progress and sends the format command on a worker thread.
 */
package com.tortetec.example;

import android.content.DialogInterface;

class SdFormatConfirmListener implements DialogInterface.OnClickListener {
	final SdFormatDialogListener owner;
	
	SdFormatConfirmListener(SdFormatDialogListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.showProgress(true);
		new Thread(new SdFormatTask(this)).start();
	}
}
