/*
 * Runs on the UI thread after the SSID request: it calls finishAllActivities and also finishes the
 * menu activity reached through the owner chain.
 */
package com.tortetec.example;

import com.dorderex.brica.cam.CameraApplication;

class SetSsidFinishTask implements Runnable {
	final SetSsidTask owner;
	
	SetSsidFinishTask(SetSsidTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		CameraApplication.getInstance().finishAllActivities();
		owner.owner.owner.owner.activity.finish();
	}
}
