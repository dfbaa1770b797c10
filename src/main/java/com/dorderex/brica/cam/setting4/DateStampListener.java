/*
 * Click handler for the date stamp dialog: maps the chosen label through resolver category 3 to
 * its integer value, logs it, applies it to the camera and refreshes the setting list; unlike the
 * burst handler it posts no UI message.
 */
package com.dorderex.brica.cam.setting4;

import android.content.DialogInterface;
import android.util.Log;

class DateStampListener implements android.content.DialogInterface.OnClickListener {
    final SettingView view;

    private final String[] items;

    DateStampListener(final SettingView view, final String[] items) {
        this.view = view;
        this.items = items;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        final int value = (Integer) view.dataStore.findValue(3, items[which]);
        Log.d("tigertiger", "----------------value =" + value);
        view.cameraSettings.setDateStamp(value);
        dialog.dismiss();
        view.currentList = view.getCurrentList();
        if (view.listAdapter != null) {
            view.listAdapter.notifyDataSetChanged();
        }
    }
}
