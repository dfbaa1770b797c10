/*
 * Timer task that only counts ticks in retryCount and, starting from 0, cancels the timers and
 * sends code -2 on the fourth tick.
 */
package com.dorderex.brica.cam;

import java.util.TimerTask;

class ConnectTimeoutTask extends TimerTask {
	final ConnectActivity activity;

	ConnectTimeoutTask(ConnectActivity paramConnectActivity) {
		this.activity = paramConnectActivity;
	}

	public void run() {
		ConnectActivity connectActivity = this.activity;
		connectActivity.retryCount = (1 + connectActivity.retryCount);
		if (this.activity.retryCount > 3){
			this.activity.cancelTimers();
			this.activity.handler.obtainMessage(-2).sendToTarget();
		}
	}
}
