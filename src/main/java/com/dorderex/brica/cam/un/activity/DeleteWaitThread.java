/*
 * Runs after a single-file delete command is sent. It polls photoEnabled every 100 ms, and once
 * the flag is true it posts DELETE to the fragment's actionHandler so that the list update runs
 * there.
 */
package com.dorderex.brica.cam.un.activity;

import android.os.Message;

import com.dorderex.brica.cam.CameraApplication;

class DeleteWaitThread extends Thread {
	final DeleteConfirmListener2 outer;

	DeleteWaitThread(DeleteConfirmListener2 listener) {
		outer = listener;
	}

	@Override
	public void run() {
		while (!CameraApplication.photoEnabled) {
			try {
				sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// outer.outer reaches the fragment through the confirm listener that started this thread.
		Message count = outer.outer.actionHandler
				.obtainMessage();
		count.what = ImagePagerFragment.DELETE;
		outer.outer.actionHandler.sendMessage(count);
	}
}
