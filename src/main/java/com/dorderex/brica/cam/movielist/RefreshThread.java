package com.dorderex.brica.cam.movielist;

class RefreshThread extends Thread {
	final VideoViewBufferActivity activity;
	RefreshThread(VideoViewBufferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			// poke the camera connection every ten seconds while in the foreground
			while (activity.isForeground) {
				activity.connectionManager.capture();
				sleep(10000);
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
