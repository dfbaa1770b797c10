/*
 * Runs on the UI thread after the passphrase request and calls finishAllActivities on the
 * application.
 */
package com.tortetec.example;

import com.dorderex.brica.cam.CameraApplication;

class SetPassphraseFinishTask implements Runnable {
	final SetPassphraseTask owner;
	
	SetPassphraseFinishTask(SetPassphraseTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		CameraApplication.getInstance().finishAllActivities();
	}
}
