/*
 * On confirm, closes the dialog and posts message 1 to setActivity.messageHandler, so the
 * follow-up work runs on that handler's thread rather than inside the click.
 */
package com.dorderex.brica.cam.Activity;

import android.content.DialogInterface;

class FormatConfirmListener implements DialogInterface.OnClickListener
{
	final SetActivity setActivity;

	FormatConfirmListener(SetActivity activity)
	{
		this.setActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		setActivity.messageHandler.obtainMessage(1).sendToTarget();
	}
}
