package com.dorderex.brica.cam.movielist;

import com.dorderex.brica.cam.util.MessageSender;

/**
 * Posts one fixed message code to the activity's handler, with the shared AppState.updatedList as
 * payload.
 */
class DelayedMessageRunnable implements Runnable {

	private final int messageWhat;
	final AppState activity;

	DelayedMessageRunnable(AppState activity, int messageWhat) {
		this.activity = activity;
		this.messageWhat = messageWhat;
	}

	@Override
	public void run() {
		// updatedList is read when this runs, not when it is built, so the latest value is sent.
		MessageSender.send(messageWhat, AppState.updatedList, activity.handler);
	}
}
