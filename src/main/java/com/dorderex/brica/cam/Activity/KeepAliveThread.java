/*
 * Thread that sends IP camera command 255 every 10 seconds while Main's running flag stays true;
 * an interrupt ends the loop.
 */
package com.dorderex.brica.cam.Activity;

class KeepAliveThread extends Thread {
	final Main activity;

	KeepAliveThread(Main activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			while (activity.running) {
				sleep(10000L);
				activity.sendIpCameraCommand(255);
			}
			return;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
