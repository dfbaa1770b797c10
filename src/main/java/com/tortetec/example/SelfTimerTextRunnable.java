/*
 * Runs on the UI thread after the self-timer command and sets MenuActivity.selfTimerView to the
 * CameraSettings.delayLabels entry at the chosen index.
 */
package com.tortetec.example;

import com.tortetec.data.CameraSettings;

class SelfTimerTextRunnable implements Runnable
{
	final SelfTimerCommandRunnable parent;
	private final int position;

	SelfTimerTextRunnable(SelfTimerCommandRunnable parent, int position)
	{
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void run()
	{
		parent.parent.parent.activity.selfTimerView.setText((CharSequence) CameraSettings.delayLabels.
				get(position));
	}

}
