/*
 * Negative button of the delete prompt; its empty onClick means cancelling just closes the dialog
 * and keeps the row.
 */
package com.dorderex.brica.cam.preview.adapter;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {

    final DownloadListAdapter adapter;


    CancelDeleteListener(DownloadListAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(DialogInterface dialog, int which) {
    }

}
