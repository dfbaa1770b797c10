/*
 * Background check that waits 800 ms and then reads the activity's percent label. If the label is
 * still empty, it marks the SD card as absent and posts message 1 to the activity's handler.
 */
package com.dorderex.brica.cam.setting;

import com.dorderex.brica.cam.util.MessageSender;

class SdCardCheckThread extends Thread {
	final SdCardSettingActivity context;

	SdCardCheckThread(SdCardSettingActivity context) {
		super();
		this.context = context;
	}

	@Override
	public void run() {
		try {
			sleep(800);
			String text = context.percentText.getText().toString();
			if (text.equals("")) {
				context.sdCardInserted = false;
				// With sdCardInserted now false, message 1 makes SdCardSettingHandler show the
				// no-card toast instead of querying space.
				MessageSender.sendMessage(1, null,
						context.handler);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
