/*
 * Dialog click handler that waits 200 ms and then starts a download with the string given at
 * construction. The sleep blocks the thread that delivers the click, and an interrupt is only
 * logged before the download starts anyway.
 */
package com.dorderex.brica.cam;

import android.content.DialogInterface;

class PreviewDelayedActionListener implements DialogInterface.OnClickListener {
    final PreviewActivity activity;
    private final String message;

    PreviewDelayedActionListener(PreviewActivity previewActivity, String actionOnDownload) {
        activity = previewActivity;
        message = actionOnDownload;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Thread.sleep(200L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.startDownload(message);
    }
}
