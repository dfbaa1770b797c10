/*
 * Shows the preview's loading view, waits three seconds on this thread, then hides it; an
 * interrupt during the wait skips the hide.
 */
package com.dorderex.brica.cam.preview;

import com.dorderex.brica.cam.util.MessageSender;

class PreviewTimerThread extends Thread {
	final PreviewActivity preview;


	PreviewTimerThread(PreviewActivity preview2) { preview = preview2; }

	@Override
	public void run() {
		try {
			MessageSender.send(222222, "", preview.eventHandler);
			sleep(3000);
			MessageSender.send(333333, "", preview.eventHandler);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
