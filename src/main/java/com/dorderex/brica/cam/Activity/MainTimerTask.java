/*
 * A timer task that calls the activity's onTimerTick with 1 on each run, on the timer's thread.
 */
package com.dorderex.brica.cam.Activity;

import java.util.TimerTask;

class MainTimerTask extends TimerTask 
{
	final Main activity;
	
	MainTimerTask(Main activity)
	{
		this.activity = activity;
	}

	@Override
	public void run() 
	{
		activity.onTimerTick(1);
	}
}
