/*
 * Runnable that passes the stored position and the shared reviewImages list to MessageSender,
 * along with the review fragment's updateHandler, when it runs.
 */
package com.dorderex.brica.cam.movielist2;

import com.dorderex.brica.cam.util.MessageSender;

class PageLoadTask implements Runnable {

    final ReviewsImageFragment activity;
    private final int position;

    PageLoadTask(ReviewsImageFragment miReviewsImageActivity, int position) {
        this.activity = miReviewsImageActivity;
        this.position = position;
    }

    @Override
    public void run() {
        MessageSender.sendMessage(position, ReviewsImageFragment.reviewImages, activity.updateHandler);
    }
}
