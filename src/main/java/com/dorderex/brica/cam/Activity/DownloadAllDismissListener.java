/*
 * Cancel handler for the download dialog built from the selection. It only dismisses the dialog,
 * so pendingAction stays 4 and no download starts.
 */
package com.dorderex.brica.cam.Activity;

import android.content.DialogInterface;

class DownloadAllDismissListener implements DialogInterface.OnClickListener {

    final DownloadButtonListener owner;

    DownloadAllDismissListener(DownloadButtonListener wrapperobject) {
        owner = wrapperobject;
    }

    public void onClick(DialogInterface dialoginterface, int j) {
        dialoginterface.dismiss();
    }
}
