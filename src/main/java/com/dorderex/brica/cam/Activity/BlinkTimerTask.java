/*
 * Timer task that flips Main's blinkOn flag on each run and calls turnLED(2, 1) or turnLED(2, 0)
 * to match the new state.
 */
package com.dorderex.brica.cam.Activity;

import java.util.TimerTask;

class BlinkTimerTask extends TimerTask {
	final Main activity;

	BlinkTimerTask(Main activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.blinkOn) {
			activity.blinkOn = false;
			activity.turnLED(2, 1);
		} else {
			activity.blinkOn = true;
			activity.turnLED(2, 0);
		}
	}
}
