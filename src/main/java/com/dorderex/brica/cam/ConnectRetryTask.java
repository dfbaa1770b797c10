package com.dorderex.brica.cam;

import java.util.TimerTask;

class ConnectRetryTask extends TimerTask {
	final ConnectActivity activity;

	ConnectRetryTask(ConnectActivity paramConnectActivity) {
		this.activity = paramConnectActivity;
	}

	/**
	 * Runs on the Timer thread, so the connecting text is shown by the handler's code 2. While the
	 * incremented retryCount is below 2, a search is queued one second later. Otherwise -2 is sent
	 * first and then the timers are cancelled.
	 */
	public void run() {
		ConnectActivity connectActivity = this.activity;
		connectActivity.retryCount = (1 + connectActivity.retryCount);
		this.activity.handler.obtainMessage(2).sendToTarget();
		if (this.activity.retryCount < 2) {
			// search for the device again in a second
			this.activity.handler.sendEmptyMessageDelayed(101, 1000L);
		} else {
			this.activity.handler.sendEmptyMessage(-2);
			this.activity.cancelTimers();
		}
	}
}
