/*
 * Writes the given space text unchanged into the card space label. It touches a view, so it must
 * run on the UI thread.
 */
package com.tortetec.example;

import android.widget.TextView;

import com.dorderex.brica.cam.R;

class CardSpaceUpdater implements Runnable {
	final MenuActivity activity;
	private final String space;
	
	CardSpaceUpdater(MenuActivity activity, String space) {
		this.activity = activity;
		this.space = space;
	}
	
	@Override
	public void run() {
		((TextView)activity.findViewById(R.id.textView_card_info_space)).setText(space);
	}
}
