/*
 * Dialog button listener whose click does nothing on its own; it keeps a reference to the movie
 * list activity.
 */
package com.dorderex.brica.cam.movielist2;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {

    final MovieListActivity activity;

    NoOpDialogListener(MovieListActivity miMovieListActivity) {
        this.activity = miMovieListActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Khong thuc hien gi

    }
}
