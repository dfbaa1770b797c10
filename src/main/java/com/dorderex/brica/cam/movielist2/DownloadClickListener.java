/*
 * Download button listener for the review screen: shows a downloading toast and asks the fragment
 * to download the image at the shared currentPosition, passing its URL and name.
 */
package com.dorderex.brica.cam.movielist2;

import android.view.View;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.ResourceHelper;

class DownloadClickListener implements View.OnClickListener {

    final ReviewsImageFragment activity;

    DownloadClickListener(ReviewsImageFragment miReviewsImageActivity) {
        this.activity = miReviewsImageActivity;
    }

    @Override
    public void onClick(View v) {
        activity.showToast(ResourceHelper.getString2(ReviewsImageFragment.hostActivity, R.string.downloading));
        // currentPosition must be a valid index into reviewImages here; PageChangeListener keeps
        // it equal to the shown page.
        activity.startDownload(ReviewsImageFragment.reviewImages.get(ReviewsImageFragment.currentPosition).getUrl(),
                ReviewsImageFragment.reviewImages.get(ReviewsImageFragment.currentPosition).getName());
    }
}
