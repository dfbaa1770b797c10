/*
 * Waits in 100 ms steps for CameraApplication.photoEnabled to become true, then calls
 * postCommand(2) on the owning CameraSetting; there is no time limit.
 */
package com.dorderex.brica.cam.un.activity;

import com.dorderex.brica.cam.CameraApplication;

class SaveWaitThread extends Thread {
	CameraSetting owner;

	SaveWaitThread(CameraSetting cameraSetting) {
		this.owner = cameraSetting;
	}
	 
	public void run(){
		while (!CameraApplication.photoEnabled) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
		}
		owner.postCommand(2);
	}
}
