/*
 * Sends the chosen CameraSettings.delayValues entry over HTTP on a worker thread and hands the
 * toJson result to ResponseParser.parseCmdStatus.
 */
package com.tortetec.example;

import com.tortetec.data.CameraSettings;
import com.dorderex.brica.cam.entity.ResponseParser;

class SelfTimerCommandRunnable implements Runnable
{
	final SelfTimerItemListener parent;
	private final int position;

	SelfTimerCommandRunnable(SelfTimerItemListener parent, int position)
	{
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void run()
	{
		// send cmd & change the timer label
		ResponseParser.parseCmdStatus(ResponseParser.toJson(
				"http://192.168.1.254/?custom=1&cmd=1004&par="
						+ (String) CameraSettings.delayValues.get(position),
				1004));

		// Progress is hidden and the label update is posted whatever parseCmdStatus reports.
		parent.parent.activity.showProgress(false);
		parent.parent.activity.runOnUiThread(new SelfTimerTextRunnable(this,
				position));
	}

}
