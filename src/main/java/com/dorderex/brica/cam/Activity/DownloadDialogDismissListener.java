/*
 * Cancel handler for the whole-list download dialog. It only dismisses the dialog, so downloadList
 * keeps the files just queued and pendingAction stays 4.
 */
package com.dorderex.brica.cam.Activity;

import android.content.DialogInterface;

class DownloadDialogDismissListener implements DialogInterface.OnClickListener {

    final DownloadButtonListener owner;

    DownloadDialogDismissListener(DownloadButtonListener wrapperobject) {
        owner = wrapperobject;
    }

    public void onClick(DialogInterface dialoginterface, int j) {
        dialoginterface.dismiss();
    }
}
