/*
 * Runs on the Looper that LoadingDialog.show was called on. It sets the frame whose index arrives
 * in msg.what, but only while showing is true.
 */
package com.dorderex.brica.cam.util;

import android.os.Handler;
import android.os.Message;

class LoadingHandler extends Handler {
	final LoadingDialog owner;
	
	LoadingHandler(LoadingDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (owner.showing) {
			owner.loadingImage.setImageDrawable(owner.getFrame(msg.what));
		}
	}
}
