/*
 * Waits in 100 ms steps until CameraApplication.videoEnabled is true, then calls postCommand(0) on
 * the CameraSetting behind its ResetDialogListener2.
 */
package com.dorderex.brica.cam.un.activity;

import com.dorderex.brica.cam.CameraApplication;

class ResetWaitThreadB extends Thread {
	ResetDialogListener2 owner;

	ResetWaitThreadB(ResetDialogListener2 resetDialogListener2) {
		this.owner = resetDialogListener2;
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
