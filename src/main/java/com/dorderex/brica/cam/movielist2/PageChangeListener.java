/*
 * Pager listener that keeps the static currentPosition equal to the selected page, which the
 * download and delete listeners read. When scrolling stops while isShown is false, it also
 * refreshes the page indicator.
 */
package com.dorderex.brica.cam.movielist2;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final ReviewsImageFragment activity;

    PageChangeListener(ReviewsImageFragment miReviewsImageActivity) {
        this.activity = miReviewsImageActivity;
    }

    @Override
    public void onPageSelected(int position) {
        ReviewsImageFragment.currentPosition = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 0: scrolling has stopped
        if (state == 0) {
            if (!activity.isShown) {
                activity.updatePageIndicator();
            }
        }
    }
}
