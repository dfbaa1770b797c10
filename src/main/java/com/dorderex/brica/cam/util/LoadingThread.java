/*
 * Posts frame indexes 0 through 11 to the dialog's handler, one every 100 ms, and loops until the
 * dialog's showing flag turns false.
 */
package com.dorderex.brica.cam.util;

class LoadingThread extends Thread {
	final LoadingDialog owner;

	LoadingThread(LoadingDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		while (owner.showing) {
			for (int i = 0; i < owner.frameIds.length; i++) {
				if (owner.showing) {
					owner.handler.sendEmptyMessage(i);
					try {
						sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
