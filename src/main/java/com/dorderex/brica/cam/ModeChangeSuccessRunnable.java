/*
 * Runs on the UI thread after the mode command succeeds and moves ConnectActivity to its next
 * screen.
 */
package com.dorderex.brica.cam;

class ModeChangeSuccessRunnable implements Runnable {
	final ModeChangeRunnable modeChangeRunnable;

	ModeChangeSuccessRunnable(ModeChangeRunnable paramModeChangeRunnable) {
		this.modeChangeRunnable = paramModeChangeRunnable;
	}

	public void run() {
		this.modeChangeRunnable.activity.navigateToNextScreen();
	}
}
