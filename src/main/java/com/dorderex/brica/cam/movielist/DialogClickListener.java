/*
 * Dialog button listener that keeps a reference to the movie list activity but ignores the click,
 * so the button takes no action of its own.
 */
package com.dorderex.brica.cam.movielist;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {
	final MovieListActivity activity;

	DialogClickListener(MovieListActivity movielistactivity) {
		super();
		activity = movielistactivity;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
	}
}
