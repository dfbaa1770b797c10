/*
 * Background loop that calls connection.capture every ten seconds while activity.resumed stays
 * true. The flag is checked only between sleeps, and an interrupt ends the loop.
 */
package com.dorderex.brica.cam.movielist;

class StatusPollingThread extends Thread {

	final MovieListActivity activity;

	StatusPollingThread(MovieListActivity movielistactivity) {
		super();
		activity = movielistactivity;
	}

	@Override
	public void run() {
		try {
			while (activity.resumed) {
				activity.connection.capture();
				sleep(10000L);
			}
		} catch (InterruptedException interruptedexception) {
			interruptedexception.printStackTrace();
			return;
		}
	}
}
