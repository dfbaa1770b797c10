/*
 * Click handler for the delay timer dialog: looks the chosen label up in resolver category 6, sets
 * it as the camera delay, posts 4114 to the UI handler and refreshes the setting list.
 */
package com.dorderex.brica.cam.setting4;

import android.content.DialogInterface;

class DelayTimerListener implements android.content.DialogInterface.OnClickListener {
    final SettingView view;

    private final String[] items;

    DelayTimerListener(final SettingView view, final String[] items) {
        this.view = view;
        this.items = items;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        final int value = (Integer) view.dataStore.findValue(6, items[which]);
        view.cameraSettings.setDelay(value);
        view.uiHandler.obtainMessage(4114).sendToTarget();
        dialog.dismiss();
        view.currentList = view.getCurrentList();
        if (view.listAdapter != null) {
            view.listAdapter.notifyDataSetChanged();
        }
    }
}
