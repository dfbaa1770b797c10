/*
 * Switches the tab host to the in-progress downloads tab when its radio button becomes checked. It
 * gives that button the selected color and background and resets the finished button to
 * unselected.
 */
package com.dorderex.brica.cam.filemanagement;

import android.widget.CompoundButton;

import com.dorderex.brica.cam.R;

class DownloadingCheckListener implements
                android.widget.CompoundButton.OnCheckedChangeListener {
    final FileManageTabActivity activity;

    DownloadingCheckListener( FileManageTabActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
        // Only the checked transition acts; the uncheck that comes with the sibling being checked
        // is left to that sibling's listener.
        if (isChecked) {
            activity.downloadingButton
                            .setTextColor(activity.getResources().getColor(
                                            activity.selectedColor));
            activity.downloadingButton
                            .setBackgroundResource(R.drawable.tab_video_select);

            activity.downloadOverButton
                            .setTextColor(activity.getResources().getColor(
                                            activity.unselectedColor));
            activity.downloadOverButton
                            .setBackgroundResource(R.drawable.tab_camera_unselect);

            // This tag matches the in-progress tab registered in setupTabs.
            activity.tabHost.setCurrentTabByTag("message_tab");
        }
    }
}
