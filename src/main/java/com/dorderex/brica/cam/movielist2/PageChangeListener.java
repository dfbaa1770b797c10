package com.dorderex.brica.cam.movielist2;

import android.support.v4.view.dm;

class PageChangeListener implements dm {

    final ReviewsImageFragment activity;

    PageChangeListener(ReviewsImageFragment miReviewsImageActivity) {
        this.activity = miReviewsImageActivity;
    }

    @Override
    public void a(int position) {
        ReviewsImageFragment.currentPosition = position;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void b(int state) {
        // 0: scrolling has stopped
        if (state == 0) {
            // Refreshes the indicator only while isShown is false.
            if (!activity.isShown) {
                activity.updatePageIndicator();
            }
        }
    }
}
