/*
 * Reacts only to code 666 from UploadActivity's work by hiding the loading view; all other codes
 * are ignored.
 */
package com.dorderex.brica.cam;

import android.os.Handler;
import android.os.Message;

class UploadHandler extends Handler {
	final UploadActivity activity;

	UploadHandler(UploadActivity paramUploadActivity) {
		this.activity = paramUploadActivity;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case 666: // upload finished, hide the loading view
			this.activity.hideLoading();
			break;
		}

	}

}
