/*
 * Dialog button handler that only dismisses the dialog it belongs to; the stored setActivity is
 * never read.
 */
package com.dorderex.brica.cam.Activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener
{
	final SetActivity setActivity;

	DialogDismissListener(SetActivity activity)
	{
		this.setActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
