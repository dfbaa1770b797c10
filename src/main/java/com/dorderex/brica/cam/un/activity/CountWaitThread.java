/*
 * Polls CameraApplication.photoEnabled every 100 ms until it turns true. It then advances
 * MovieListActivity.selectedIndex and posts code 102 to the activity's command handler.
 */
package com.dorderex.brica.cam.un.activity;

import android.os.Message;

import com.dorderex.brica.cam.CameraApplication;

class CountWaitThread extends Thread {
	final MovieListActivity outer;

	CountWaitThread(MovieListActivity activity) {
		outer = activity;
	}

	@Override
	public void run() {
		// Interruption is only logged, and the loop keeps waiting for the flag.
		while (!CameraApplication.photoEnabled) {
			try {
				sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		MovieListActivity.selectedIndex++;
		Message count = outer.commandHandler
				.obtainMessage();
		count.what = 102;
		outer.commandHandler.sendMessage(count);
	}
}
