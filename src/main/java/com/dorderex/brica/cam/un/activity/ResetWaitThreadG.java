/*
 * Started by DefaultDialogListener; it sleeps 100 ms at a time until videoEnabled is true, then
 * calls postCommand(0) on that listener's CameraSetting, with no time limit.
 */
package com.dorderex.brica.cam.un.activity;

import com.dorderex.brica.cam.CameraApplication;

class ResetWaitThreadG extends Thread {
	DefaultDialogListener owner;

	ResetWaitThreadG(DefaultDialogListener defaultDialogListener) {
		this.owner = defaultDialogListener;
	}
	 
	public void run(){
		while (!CameraApplication.videoEnabled) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
		}
		owner.owner.postCommand(0);
	}
}
