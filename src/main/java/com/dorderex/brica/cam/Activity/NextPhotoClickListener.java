/*
 * Moves the photo viewer one page forward. It syncs currentIndex from the pager and does nothing
 * on the last page. Otherwise it records lastIndex, advances the pager, cancels any downloadTask
 * and loads the new photo.
 */
package com.dorderex.brica.cam.Activity;

import android.view.View;

import com.dorderex.brica.cam.common.Logger;

class NextPhotoClickListener implements View.OnClickListener {

    final PbPhotoActivity activity;

    NextPhotoClickListener(PbPhotoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.currentIndex = activity.viewPager.getCurrentItem();
        // The last page is photoList.size() - 1. With 5 photos, a click on index 4 is ignored and
        // a click on index 2 moves to 3.
        if (activity.currentIndex != -1 + activity.photoList.size()) {
            Logger.log("[Normal] -- PbPhotoActivity", (new StringBuilder()).
                    append("slide2right curPhotoIdx =").
                    append(activity.currentIndex).toString());
            activity.lastIndex = activity.currentIndex;
            PbPhotoActivity photoActivity = activity;
            photoActivity.currentIndex = photoActivity.currentIndex + 1;
            activity.viewPager.setCurrentItem(activity.currentIndex);
            // The task is cancelled with interruption before loadPhoto, so a load still running
            // for the page being left does not continue alongside the new one.
            if (activity.downloadTask != null) {
                activity.downloadTask.cancel(true);
            }
            activity.loadPhoto(activity.currentIndex);
        }
    }
}
