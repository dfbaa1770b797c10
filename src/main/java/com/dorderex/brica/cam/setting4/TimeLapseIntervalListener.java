/*
 * Click handler for the time-lapse interval dialog: sets the interval chosen by position, posts
 * 4114 to the UI handler and refreshes the setting list.
 */
package com.dorderex.brica.cam.setting4;

import android.content.DialogInterface;
import android.util.Log;

import com.dorderex.brica.cam.config.timelapse.SettingStore;

class TimeLapseIntervalListener implements android.content.DialogInterface.OnClickListener {
    final SettingView view;

    TimeLapseIntervalListener(final SettingView view) {
        this.view = view;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        Log.e("", "=====setTimeLapseInterval1=====");
        // Uses which as an index, so the value array must line up with getIntervalLabels, which
        // filled the dialog; tapping the third label sets the third value.
        view.cameraSettings.setTimeLapseInterval(SettingStore.getInstance().getIntervalValues()[which]);
        view.uiHandler.obtainMessage(4114).sendToTarget();
        dialog.dismiss();
        view.currentList = view.getCurrentList();
        if (view.listAdapter != null) {
            view.listAdapter.notifyDataSetChanged();
        }
    }
}
