/*
 * Cancel button handler for the preview download. It pauses the activity's downloader, then posts
 * code 88, on which the main handler dismisses the progress dialog.
 */
package com.dorderex.brica.cam;

import android.content.DialogInterface;

class PreviewCancelClickListener implements DialogInterface.OnClickListener {
    final PreviewActivity activity;

    PreviewCancelClickListener(PreviewActivity previewActivity) {
        activity = previewActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.downloader.pauseDownload();
        activity.mainHandler.obtainMessage(88, 0, 0, null).sendToTarget();
    }
}
