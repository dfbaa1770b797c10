/*
 * Background thread started by WifiSettingHandler after the new Wi-Fi values are stored. It waits
 * five seconds, hides the loading indicator and exits the app.
 */
package com.dorderex.brica.cam.setting;

import com.dorderex.brica.cam.CameraApplication;

class WifiRestartThread extends Thread {
	final WifiSettingHandler handler;

	WifiRestartThread(WifiSettingHandler handlers) {
		super();
		handler = handlers;
	}

	@Override
	public void run() {
		try {
			sleep(5000L);
			handler.activity.hideLoading();
			CameraApplication.exitApp();

		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
