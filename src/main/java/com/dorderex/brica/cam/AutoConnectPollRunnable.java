/*
 * Polls once per second for a usable network. When one is ready it sends code 2 and connects;
 * after enough retries it sends -1; otherwise it rescans and reposts timeoutTask.
 */
package com.dorderex.brica.cam;

class AutoConnectPollRunnable implements Runnable {
	final ConnectAutoActivity activity;

	AutoConnectPollRunnable(ConnectAutoActivity paramConnectAutoActivity) {
		this.activity = paramConnectAutoActivity;
	}

	public void run() {
		if (this.activity.connectedToSavedWifi || (this.activity.scanResults != null && (this.activity.scanResults.size() != 0))) {
			this.activity.sendMessage(2);
			this.activity.connectToCamera();
        }
		else if (this.activity.retryCount >= 5){
			this.activity.sendMessage(-1);
        }else {
			// scan again and check once more in a second
			this.activity.scanNetworks();
			this.activity.retryCount = this.activity.retryCount + 1;
			this.activity.handler.postDelayed(this.activity.timeoutTask, 1000L);
		}
	}
}
