/*
 * Dialog button handler whose empty body adds no action to a click beyond the dialog's own
 * behavior.
 */
package com.dorderex.brica.cam.Activity;

import android.content.DialogInterface;

class ClosePromptListener implements DialogInterface.OnClickListener {
	final Main activity;

	ClosePromptListener(Main activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
