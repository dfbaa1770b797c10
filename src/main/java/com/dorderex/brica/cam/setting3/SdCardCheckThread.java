/*
 * Waits 800 ms, then treats a still-empty percentage label as no card: it clears cardInserted and
 * posts message 1, which SdCardHandler answers with a no-card toast.
 */
package com.dorderex.brica.cam.setting3;

import com.dorderex.brica.cam.util.MessageSender;

class SdCardCheckThread extends Thread {
	final SdCardSettingActivity activity;

	SdCardCheckThread(SdCardSettingActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			sleep(800);
			if (activity.percentText.getText().toString().equals("")) {
				activity.cardInserted = false;
				MessageSender.sendMessage(1, null, activity.handler);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
