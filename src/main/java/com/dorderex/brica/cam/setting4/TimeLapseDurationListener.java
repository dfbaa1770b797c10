/*
 * Click handler for the time-lapse duration dialog: resolves the chosen label through category 9,
 * sets the duration and refreshes the setting list; it posts no UI message.
 */
package com.dorderex.brica.cam.setting4;

import android.content.DialogInterface;

class TimeLapseDurationListener implements android.content.DialogInterface.OnClickListener {
    final SettingView view;

    private final String[] items;

    TimeLapseDurationListener(final SettingView view, final String[] items) {
        this.view = view;
        this.items = items;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        final int value = (Integer) view.dataStore.findValue(9,
                items[which]);
        view.cameraSettings.setTimeLapseDuration(value);
        dialog.dismiss();
        view.currentList = view.getCurrentList();
        if (view.listAdapter != null) {
            view.listAdapter.notifyDataSetChanged();
        }
    }
}
