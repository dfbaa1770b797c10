/*
 * Dialog button listener whose click does nothing on its own; it only keeps a reference to the
 * review fragment.
 */
package com.dorderex.brica.cam.movielist2;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final ReviewsImageFragment activity;

    CancelDialogListener(ReviewsImageFragment miReviewsImageActivity) {
        this.activity = miReviewsImageActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
