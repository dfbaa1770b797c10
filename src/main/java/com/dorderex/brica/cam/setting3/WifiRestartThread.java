/*
 * Waits five seconds off the main thread, then hides the loading view and exits the app; an
 * interrupt cancels both steps.
 */
package com.dorderex.brica.cam.setting3;

import com.dorderex.brica.cam.CameraApplication;

class WifiRestartThread extends Thread {
	final WifiHandler handler;

	WifiRestartThread(WifiHandler handler) {
		this.handler = handler;
	}

	public void run() {
		try {
			sleep(5000);
			handler.activity.hideLoading();
			CameraApplication.exitApp();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
