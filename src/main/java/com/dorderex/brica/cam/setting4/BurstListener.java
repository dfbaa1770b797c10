/*
 * Click handler for the burst choice dialog: maps the chosen label back to its burst value,
 * applies it to the camera, posts 4114 to the UI handler and refreshes the setting list.
 */
package com.dorderex.brica.cam.setting4;

import android.content.DialogInterface;

class BurstListener implements android.content.DialogInterface.OnClickListener {
    final SettingView view;

    private final String[] items;

    BurstListener(final SettingView view, final String[] items) {
        this.view = view;
        this.items = items;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        final int value = (Integer) view.dataStore.findValue(0, items[which]);
        view.cameraSettings.setBurst(value);
        view.uiHandler.obtainMessage(4114).sendToTarget();
        dialog.dismiss();
        // Rebuilds the list for the current mode before the adapter redraws.
        view.currentList = view.getCurrentList();
        if (view.listAdapter != null) {
            view.listAdapter.notifyDataSetChanged();
        }
    }

}
