/*
 * Dialog click handler that logs the cancel request and posts message 6 to the photo activity. It
 * posts only while the file operator reports a download in progress; otherwise the click changes
 * nothing.
 */
package com.dorderex.brica.cam.Activity;

import android.content.DialogInterface;

import com.dorderex.brica.cam.common.Logger;

class CancelDownloadListener implements DialogInterface.OnClickListener {

    final PbPhotoActivity activity;

    CancelDownloadListener(PbPhotoActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialoginterface, int j) {
        Logger.log("[Normal] -- PbPhotoActivity", "cancel downloading");
        if (activity.fileOperator.isDownloading()) {
            activity.sendMessage(6, 0, 0, null);
        }
    }
}
