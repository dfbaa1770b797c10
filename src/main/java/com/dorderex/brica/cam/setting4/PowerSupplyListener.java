/*
 * Click handler for the power supply dialog: resolves the chosen label through category 2 to an
 * integer, applies it to the camera and refreshes the setting list without posting a UI message.
 */
package com.dorderex.brica.cam.setting4;

import android.content.DialogInterface;

class PowerSupplyListener implements android.content.DialogInterface.OnClickListener {
    final SettingView view;

    private final String[] items;

    PowerSupplyListener(final SettingView view, final String[] items) {
        this.view = view;
        this.items = items;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        final int value = (Integer) (view.dataStore.findValue(2,
                items[which]));
        view.cameraSettings.setPowerSupply(value);
        dialog.dismiss();
        view.currentList = view.getCurrentList();
        if (view.listAdapter != null) {
            view.listAdapter.notifyDataSetChanged();
        }
    }
}
