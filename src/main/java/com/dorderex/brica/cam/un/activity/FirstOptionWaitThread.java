/*
 * Background thread that polls CameraApplication.videoEnabled every 100 ms and, once it is true,
 * has the settings screen run command 0.
 */
package com.dorderex.brica.cam.un.activity;

import com.dorderex.brica.cam.CameraApplication;

class FirstOptionWaitThread extends Thread {
	final FirstOptionClickListener listener;
	FirstOptionWaitThread(FirstOptionClickListener firstOptionClickListener) {
		listener=firstOptionClickListener;
	}
	@Override
	public void run() {

		while (!CameraApplication.videoEnabled) {
			try {
				sleep(100);
			} catch (InterruptedException e) {
				// An interrupt is only logged; the loop keeps waiting.
				e.printStackTrace();
			}

		}
		listener.settingFrag.postCommand(0);
	}
	}
