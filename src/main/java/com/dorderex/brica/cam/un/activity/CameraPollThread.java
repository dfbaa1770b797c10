/*
 * Keeps polling the device while the owning CameraMain is resumed: it clears
 * CameraApplication.soundEnabled and sends command 41002 through sendCommand. It then waits in 100
 * ms steps until the flag turns true again or the owner stops being resumed, and pauses one second
 * before the next round.
 */
package com.dorderex.brica.cam.un.activity;

import com.dorderex.brica.cam.CameraApplication;

class CameraPollThread extends Thread {

	CameraMain owner;
	
	CameraPollThread(CameraMain main) {
		this.owner = main;
	}

	public void run() {
		while (owner.resumed) {
			// Cleared before the send, so the inner wait ends only when something sets the flag
			// again after this command.
			CameraApplication.soundEnabled = false;
			owner.sendCommand(41002, -1);
			while (!CameraApplication.soundEnabled && owner.resumed) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException ie) {
					ie.printStackTrace();
				}
			}

			try {
				Thread.sleep(1000);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
		}
	}
}
