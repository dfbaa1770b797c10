/*
 * Handles a tap in the cyclic-record list. It shows progress and sets the shown label right away
 * from CameraSettings.timerLabels, then sends the value from a new thread and closes the dialog.
 */
package com.tortetec.example;

import android.content.DialogInterface;

import com.tortetec.data.CameraSettings;

class CyclicRecordItemListener implements DialogInterface.OnClickListener
{
	final CyclicRecordClickListener parent;

	CyclicRecordItemListener(CyclicRecordClickListener parent)
	{
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		parent.activity.showProgress(true);
		parent.activity.cyclicRecordView.setText((CharSequence) CameraSettings.timerLabels.get(which));
		new Thread(new CyclicRecordCommandRunnable(this, which)).start();
		dialog.dismiss();
	}

}
