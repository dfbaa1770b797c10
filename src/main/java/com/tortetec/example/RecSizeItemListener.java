/*
 * Handles a tap in the recording size list. It shows progress, starts RecSizeCommandRunnable with
 * the tapped index on a new thread and closes the dialog.
 */
package com.tortetec.example;

import android.content.DialogInterface;

class RecSizeItemListener implements DialogInterface.OnClickListener
{
	final RecSizeClickListener parent;

	RecSizeItemListener(RecSizeClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		parent.activity.showProgress(true);

		String mode = (String) parent.activity.sizeOptions.get(which);
		new Thread(new RecSizeCommandRunnable(this, which)).start();
		dialog.dismiss();
	}

}
