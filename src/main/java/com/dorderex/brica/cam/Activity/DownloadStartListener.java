/*
 * Confirm handler for the whole-list download. It closes the dialog and starts a DownloadTask over
 * downloadList exactly as DownloadButtonListener filled it.
 */
package com.dorderex.brica.cam.Activity;

import android.content.DialogInterface;

import com.dorderex.brica.cam.common.DownloadTask;

class DownloadStartListener implements DialogInterface.OnClickListener {

    final DownloadButtonListener owner;

    DownloadStartListener(DownloadButtonListener wrapperobject) {
        owner = wrapperobject;
    }

    public void onClick(DialogInterface dialoginterface, int j) {
        dialoginterface.dismiss();
        new DownloadTask(owner.activity, owner.activity.downloadList).start();
    }
}
