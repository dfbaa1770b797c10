/*
 * Daemon thread that blocks on the LogWriter queue and appends each line to the current day's
 * file, opening and closing the file for every line. An interrupt ends the loop.
 */
package com.dorderex.brica.cam.connect.log;

import java.io.FileWriter;
import java.io.IOException;

class LogWriterThread extends Thread {
	final LogWriter owner;
	private boolean running = false;

	LogWriterThread(LogWriter owner) {
		this.owner = owner;
		setDaemon(true);
	}

	/**
	 * Appends each queued line to the day's log file, which createLogFile names and makes.
	 */
	@Override
	public void run() {
		running = true;
		while (running) {
			try {
				String line = (String) owner.queue.take();
				// Runs for each line so the target file follows the date.
				LogWriter.createLogFile();
				FileWriter out = new FileWriter(LogWriter.currentLogFile, true);
				try {
					out.write(line);
				} finally {
					out.close();
				}
			} catch (InterruptedException e) {
				running = false;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
