/*
 * Click handler for the video size dialog: resolves the chosen label through category 5 to a
 * string value, sets the video size, posts 4117 to the UI handler and refreshes the setting list.
 */
package com.dorderex.brica.cam.setting4;

import android.content.DialogInterface;

class VideoSizeListener implements android.content.DialogInterface.OnClickListener {
    final SettingView view;

    private final String[] items;

    VideoSizeListener(final SettingView view, final String[] items) {
        this.view = view;
        this.items = items;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        final String value = (String) view.dataStore
                .findValue(5, items[which]);
        view.cameraSettings.setVideoSize(value);
        view.uiHandler.obtainMessage(4117).sendToTarget();
        dialog.dismiss();
        view.currentList = view.getCurrentList();
        if (view.listAdapter != null) {
            view.listAdapter.notifyDataSetChanged();
        }
    }
}
