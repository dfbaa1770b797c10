/*
 * Click listener that asks the review fragment to show its delete dialog and does nothing else
 * itself.
 */
package com.dorderex.brica.cam.movielist2;

import android.view.View;

class SelectionClickListener implements View.OnClickListener {

    final ReviewsImageFragment activity;

    SelectionClickListener(ReviewsImageFragment miReviewsImageActivity) {
        this.activity = miReviewsImageActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showDeleteDialog();
    }
}
