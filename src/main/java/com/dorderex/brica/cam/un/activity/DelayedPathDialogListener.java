package com.dorderex.brica.cam.un.activity;

import android.content.DialogInterface;

class DelayedPathDialogListener implements DialogInterface.OnClickListener {
    final CameraMain main;
    private final String path;

    DelayedPathDialogListener(CameraMain cameramain, String s) {
        main = cameramain;
        path = s;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        // The stream is stopped before the download starts.
        main.stopStream();
        try {
            // Pauses the calling thread for 200 ms; if interrupted, the download still starts.
            Thread.sleep(200L);
        } catch (InterruptedException interruptedexception) {
            interruptedexception.printStackTrace();
        }
        main.startDownload(path);
    }
}
