/*
 * Sends the chosen cyclic-record value from CameraSettings.timerValues over HTTP on a worker
 * thread, then hides the progress indicator.
 */
package com.tortetec.example;

import android.util.Log;

import com.tortetec.data.CameraSettings;
import com.dorderex.brica.cam.entity.ResponseParser;

class CyclicRecordCommandRunnable implements Runnable
{
	final CyclicRecordItemListener parent;
	private final int position;

	CyclicRecordCommandRunnable(CyclicRecordItemListener parent, int position)
	{
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void run()
	{
		// send cmd
		String rtnStr = ResponseParser.requestStatus(
				"http://192.168.1.254/?custom=1&cmd=2003&par="
						+ (String) CameraSettings.timerValues.get(position),
				2003);

		// A null reply is only logged; the label already set by CyclicRecordItemListener is left
		// as chosen.
		if (rtnStr == null)
		{
			Log.e("MenuActivity", "cyclic_rec fail");
		}

		parent.parent.activity.showProgress(false);
	}

}
