/*
 * Click handler for the white balance dialog: resolves the chosen label through category 1 to an
 * integer, sets the white balance, posts 4115 to the UI handler and refreshes the setting list.
 */
package com.dorderex.brica.cam.setting4;

import android.content.DialogInterface;

class WhiteBalanceListener implements android.content.DialogInterface.OnClickListener {
    final SettingView view;

    private final String[] items;

    WhiteBalanceListener(final SettingView view, final String[] items) {
        this.view = view;
        this.items = items;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        final int value = (Integer) view.dataStore.findValue(1,
                items[which]);
        view.cameraSettings.setWhiteBalance(value);
        view.uiHandler.obtainMessage(4115).sendToTarget();
        dialog.dismiss();
        view.currentList = view.getCurrentList();
        if (view.listAdapter != null) {
            view.listAdapter.notifyDataSetChanged();
        }
    }
}
