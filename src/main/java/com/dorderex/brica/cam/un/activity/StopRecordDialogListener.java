package com.dorderex.brica.cam.un.activity;

import android.content.DialogInterface;

class StopRecordDialogListener implements DialogInterface.OnClickListener {
    final CameraMain main;

    StopRecordDialogListener(CameraMain cameramain) {
        main = cameramain;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        // The downloader is stopped before message 88 is posted, so the handler runs after the
        // stop.
        main.downloader.pauseDownload();
        main.handler.obtainMessage(88, 0, 0, null).sendToTarget();
    }
}
