package com.dorderex.brica.cam.un.activity;

import android.content.DialogInterface;

class EmptyDialogListener implements DialogInterface.OnClickListener {
    final CameraMain main;

    EmptyDialogListener(CameraMain cameramain) {
        main = cameramain;
    }

    /**
     * Does nothing beyond the dialog's own dismissal.
     */
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
