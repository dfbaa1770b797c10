/*
 * Handles a tap in the self-timer list. It shows progress, starts SelfTimerCommandRunnable with
 * the tapped index on a new thread and closes the dialog.
 */
package com.tortetec.example;

import android.content.DialogInterface;

class SelfTimerItemListener implements DialogInterface.OnClickListener
{
	final SelfTimerClickListener parent;

	SelfTimerItemListener(SelfTimerClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		parent.activity.showProgress(true);
		new Thread(new SelfTimerCommandRunnable(this, which)).start();
		dialog.dismiss();
	}

}
