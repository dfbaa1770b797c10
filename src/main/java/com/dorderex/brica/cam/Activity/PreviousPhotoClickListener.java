/*
 * Moves the photo viewer one page back. It syncs currentIndex from the pager and does nothing on
 * the first page. Otherwise it records lastIndex, steps the pager back, cancels any downloadTask
 * and loads the new photo.
 */
package com.dorderex.brica.cam.Activity;

import android.view.View;

import com.dorderex.brica.cam.common.Logger;

class PreviousPhotoClickListener implements View.OnClickListener {

    final PbPhotoActivity activity;

    PreviousPhotoClickListener(PbPhotoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.currentIndex = activity.viewPager.getCurrentItem();
        // Index 0 is the first page, so a click there is ignored; from index 3 the viewer moves to
        // 2.
        if (activity.currentIndex != 0) {
            Logger.log("[Normal] -- PbPhotoActivity", (new StringBuilder()).
                    append("slide2left curPhotoIdx =").
                    append(activity.currentIndex).toString());
            activity.lastIndex = activity.currentIndex;
            PbPhotoActivity photoActivity = activity;
            photoActivity.currentIndex = photoActivity.currentIndex - 1;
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
