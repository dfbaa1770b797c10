/*
 * After a Wi-Fi settings send, polls CameraApplication.photoEnabled every 100 ms and, once it is
 * true, calls postCommand(3) on the listener's CameraSetting.
 */
package com.dorderex.brica.cam.un.activity;

import com.dorderex.brica.cam.CameraApplication;

class WifiWaitThread extends Thread {
	WifiSettingListener owner;

	WifiWaitThread(WifiSettingListener wifiSettingListener) {
		this.owner = wifiSettingListener;
	}
	 
	public void run(){
		while (!CameraApplication.photoEnabled) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
		}
		owner.cameraSetting.postCommand(3);
	}
}
