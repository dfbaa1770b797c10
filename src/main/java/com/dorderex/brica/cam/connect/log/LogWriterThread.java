package com.dorderex.brica.cam.connect.log;

/**
 * Started by LogWriter only when logging is enabled. It holds its owner.
 */
class LogWriterThread extends Thread {
	final LogWriter owner;
	private boolean running = false;

	LogWriterThread(LogWriter owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
	}
}
