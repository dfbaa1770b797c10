/*
 * Click listener that closes the movie list activity it was given by calling its finish method.
 */
package com.dorderex.brica.cam.movielist;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final MovieListActivity activity;

	CloseClickListener(MovieListActivity movielistactivity) {
		super();
		activity = movielistactivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
