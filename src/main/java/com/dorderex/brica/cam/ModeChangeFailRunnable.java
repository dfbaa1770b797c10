/*
 * Posted to the UI thread by ModeChangeRunnable when the mode command fails; it sends code -2 to
 * ConnectActivity.
 */
package com.dorderex.brica.cam;

class ModeChangeFailRunnable implements Runnable {
	final ModeChangeRunnable modeChangeRunnable;

	ModeChangeFailRunnable(ModeChangeRunnable paramModeChangeRunnable) {
		this.modeChangeRunnable = paramModeChangeRunnable;
	}

	public void run() {
		this.modeChangeRunnable.activity.sendHandlerMessage(-2);
	}
}
