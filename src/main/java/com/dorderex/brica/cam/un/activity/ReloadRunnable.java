/*
 * Background task started by startLoad that passes its mode, the shared items list and the
 * fragment's actionHandler to MessageSender.send. The field named position holds that mode, for
 * example RELOAD.
 */
package com.dorderex.brica.cam.un.activity;

import com.dorderex.brica.cam.util.MessageSender;

class ReloadRunnable implements Runnable {
	final ImagePagerFragment outer;
	private final int position;

	ReloadRunnable(ImagePagerFragment fragment, int position) {
		this.outer = fragment;
		this.position = position;
	}

	@Override
	public void run() {
		MessageSender.send(position, ImagePagerFragment.items, outer.actionHandler);
	}
}
