/*
 * Click handler for the photo size dialog: resolves the chosen label through category 4 to a
 * string value, sets it as the photo size, posts 4116 to the UI handler and refreshes the setting
 * list.
 */
package com.dorderex.brica.cam.setting4;

import android.content.DialogInterface;

class PhotoSizeListener implements android.content.DialogInterface.OnClickListener {
    final SettingView view;

    private final String[] items;

    PhotoSizeListener(final SettingView view, final String[] items) {
        this.view = view;
        this.items = items;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        final String value = (String) view.dataStore.findValue(4,
                items[which]);
        view.cameraSettings.setPhotoSize(value);
        view.uiHandler.obtainMessage(4116).sendToTarget();
        dialog.dismiss();
        view.currentList = view.getCurrentList();
        if (view.listAdapter != null) {
            view.listAdapter.notifyDataSetChanged();
        }
    }
}
