/*
 * Switches the tab host to the finished-downloads tab when its radio button becomes checked. It
 * restyles both buttons so the checked one shows the selected color and background.
 */
package com.dorderex.brica.cam.filemanagement;

import android.widget.CompoundButton;

import com.dorderex.brica.cam.R;

class DownloadOverCheckListener implements
                android.widget.CompoundButton.OnCheckedChangeListener {
    final FileManageTabActivity activity;

    DownloadOverCheckListener( FileManageTabActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
        // Unchecking also fires this callback, and acting on it would undo the styling that the
        // sibling listener has just applied.
        if (isChecked) {
            activity.downloadOverButton
                            .setTextColor(activity.getResources().getColor(
                                            activity.selectedColor));
            activity.downloadOverButton
                            .setBackgroundResource(R.drawable.tab_camera_select);

            activity.downloadingButton
                            .setTextColor(activity.getResources().getColor(
                                            activity.unselectedColor));
            activity.downloadingButton
                            .setBackgroundResource(R.drawable.tab_video_unselect);

            // "userinfo_tab" is the tag given to the finished tab in setupTabs.
            activity.tabHost.setCurrentTabByTag("userinfo_tab");
        }
    }
}
