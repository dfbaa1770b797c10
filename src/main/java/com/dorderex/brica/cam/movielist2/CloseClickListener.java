/*
 * Click listener that closes the movie list screen by calling finish on the MovieListActivity it
 * was built with.
 */
package com.dorderex.brica.cam.movielist2;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final MovieListActivity activity;

    CloseClickListener(MovieListActivity miMovieListActivity) {
        this.activity = miMovieListActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
