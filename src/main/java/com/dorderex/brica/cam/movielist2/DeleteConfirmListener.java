/*
 * Dialog listener that, on confirm, shows a deleting toast and a loading indicator, then sends the
 * path of the current review image to the device connection.
 */
package com.dorderex.brica.cam.movielist2;

import android.content.DialogInterface;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.ResourceHelper;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final ReviewsImageFragment activity;

    DeleteConfirmListener(ReviewsImageFragment miReviewsImageActivity) {
        this.activity = miReviewsImageActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showToast(ResourceHelper.getString2(ReviewsImageFragment.hostActivity, R.string.deleting));
        activity.showLoading();
        // If currentPosition is past the end, it is moved back by one first, e.g. 3 in a list of 3
        // becomes 2, so PreviewHandler later removes that same index.
        if (ReviewsImageFragment.currentPosition < ReviewsImageFragment.reviewImages.size()) {
            activity.deviceConnection.sendParam(ReviewsImageFragment.reviewImages.get(ReviewsImageFragment.currentPosition).getPath());
        } else {
            activity.deviceConnection.sendParam(ReviewsImageFragment.reviewImages.get(--ReviewsImageFragment.currentPosition).getPath());
        }
    }
}
