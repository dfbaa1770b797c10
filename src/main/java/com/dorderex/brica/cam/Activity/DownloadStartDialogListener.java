/*
 * Starts a single-photo download from the photo viewer. It shows the downloading progress dialog
 * and runs DownloadRunnable on a fresh single-thread executor, keeping the future on the activity.
 * It also schedules ProgressTimerTask to run at once and then every 1000 ms.
 */
package com.dorderex.brica.cam.Activity;

import android.content.DialogInterface;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.common.Logger;

import java.util.Timer;
import java.util.concurrent.Executors;

class DownloadStartDialogListener implements DialogInterface.OnClickListener {

    final PbPhotoActivity activity;

    DownloadStartDialogListener(PbPhotoActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialoginterface, int j) {
        Logger.log("[Normal] -- PbPhotoActivity: ", "showProgressDialog");
        // downloadProgress is zeroed before the timer starts, so the first tick at 0 ms reads a
        // fresh value rather than one left from a previous download.
        activity.downloadProgress = 0L;
        activity.showProgressDialog(R.string.dialog_downloading_single);
        activity.executor = Executors.newSingleThreadExecutor();
        activity.future = activity.executor.submit(new DownloadRunnable(activity), null);
        activity.progressTimer = new Timer();
        activity.progressTimer.schedule(new ProgressTimerTask(activity), 0L, 1000L);
    }
}
