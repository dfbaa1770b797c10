/*
 * Polls CameraApplication.videoEnabled every 100 ms and, once the flag is true, calls
 * postCommand(0) on its ThirdOptionClickListener's settingFrag. There is no time limit, and an
 * interrupt is only printed.
 */
package com.dorderex.brica.cam.un.activity;

import com.dorderex.brica.cam.CameraApplication;

class ResetWaitThreadA extends Thread {
	ThirdOptionClickListener owner;

	ResetWaitThreadA(ThirdOptionClickListener thirdOptionClickListener) {
		this.owner = thirdOptionClickListener;
	}
	 
	public void run(){
		while (!CameraApplication.videoEnabled) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException ie) {
				ie.printStackTrace();
			}
		}
		owner.settingFrag.postCommand(0);
	}
}
