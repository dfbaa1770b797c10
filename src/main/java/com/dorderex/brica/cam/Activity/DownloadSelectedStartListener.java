/*
 * Confirm handler for downloading the selection. It closes the dialog, rebuilds downloadList from
 * selectedFiles in selection order, and starts a new DownloadTask over that list.
 */
package com.dorderex.brica.cam.Activity;

import android.content.DialogInterface;

import com.icatch.wificam.a.b.d;
import com.dorderex.brica.cam.common.DownloadTask;

class DownloadSelectedStartListener implements DialogInterface.OnClickListener {

    final DownloadButtonListener owner;

    DownloadSelectedStartListener(DownloadButtonListener wrapperobject) {
        owner = wrapperobject;
    }

    public void onClick(DialogInterface dialoginterface, int j) {
        dialoginterface.dismiss();
        // Clearing first drops files left over from an earlier whole-list request, so only the
        // current selection is downloaded.
        owner.activity.downloadList.clear();
        for(int i = 0; i < owner.activity.selectedFiles.size(); i++)
            owner.activity.downloadList.addLast((d)owner.activity.selectedFiles.get(i));

        new DownloadTask(owner.activity, owner.activity.downloadList).start();
    }
}
