/*
 * Main-thread handler for the image review screen that keeps the pager in step with the static
 * reviewImages list. Code 4658 only refreshes the page indicator. 4660 records the new count,
 * saves state, builds the pager unless a saved state exists, and redraws it. 1281 ends a delete by
 * removing the current image, rebuilding the pager and closing the host activity once nothing is
 * left. Both list-changing branches also store, through AdvertPrefs.saveIsSecond, whether any
 * images remain.
 */
package com.dorderex.brica.cam.movielist2;

import android.os.Handler;
import android.os.Message;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.AdvertPrefs;
import com.dorderex.brica.cam.util.ResourceHelper;

/**
 * Handles the review screen's message codes. Each branch refreshes imageCount before calling notifyDataSetChanged()
 * so the pager count matches reviewImages.
 */
class PreviewHandler extends Handler {

    final ReviewsImageFragment activity;

    PreviewHandler(ReviewsImageFragment miReviewsImageActivity) {
        this.activity = miReviewsImageActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 4658:
                activity.updatePageIndicator();
                break;
            case 4660:
                // Cap nhat lai view pager
                ReviewsImageFragment.imageCount = ReviewsImageFragment.reviewImages.size();
                activity.saveImageState();
                if (!activity.hasSavedState) {
                    activity.setupPager();
                }
                if (ReviewsImageFragment.imageCount != 0) {
                    AdvertPrefs.saveIsSecond(true, activity.preferences);
                } else {
                    AdvertPrefs.saveIsSecond(false, activity.preferences);
                }
                activity.pagerAdapter.notifyDataSetChanged();
                break;
            case 1281:
                activity.cancelLoading();
                activity.showToast(ResourceHelper.getString2(ReviewsImageFragment.hostActivity, R.string.deleted));
                ReviewsImageFragment.needsRefresh = true;
                // The image at currentPosition is removed by index, which DeleteConfirmListener
                // already pulled back into range when it sent the delete; later images shift down
                // one place.
                ReviewsImageFragment.reviewImages.remove(ReviewsImageFragment.currentPosition);
                ReviewsImageFragment.imageCount = ReviewsImageFragment.reviewImages.size();
                activity.saveImageState();
                // Unlike the 4660 branch, setupPager runs here whether or not a saved state
                // exists.
                activity.setupPager();
                if (ReviewsImageFragment.imageCount != 0) {
                    AdvertPrefs.saveIsSecond(true, activity.preferences);
                } else {
                    AdvertPrefs.saveIsSecond(false, activity.preferences);
                }
                activity.pagerAdapter.notifyDataSetChanged();

                // Thoat Activity
                if (ReviewsImageFragment.reviewImages.size() == 0) {
                    // Deleting the last image closes the host activity instead of leaving an empty
                    // pager.
                    ReviewsImageFragment.hostActivity.finish();
                }

                break;

            default:
                break;
        }
    }
}
