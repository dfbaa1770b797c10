/*
 * Background delay for a settings restart: sleeps five seconds, then hides the loading view and
 * exits the app; an interrupt skips both steps.
 */
package com.dorderex.brica.cam.setting3;

import com.dorderex.brica.cam.CameraApplication;

class SettingRestartThread extends Thread {
	final SettingHandler handler;

	SettingRestartThread(SettingHandler handler) {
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
