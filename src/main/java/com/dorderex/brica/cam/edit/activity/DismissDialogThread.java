/*
 * Closes the given progress dialog after a three-second sleep on its own thread; an interrupt cuts
 * the wait short and still dismisses it.
 */
package com.dorderex.brica.cam.edit.activity;

import android.app.ProgressDialog;

class DismissDialogThread extends Thread {

	DismissDialogThread(WifiPasswordListener wifiListener,ProgressDialog progressDialog) {
		this.wifiListener = wifiListener;
		this.progressDialog = progressDialog;
	}

	public void run() {
		try {
			sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		progressDialog.dismiss();
	}
	final WifiPasswordListener wifiListener;
	private final ProgressDialog progressDialog;
}
