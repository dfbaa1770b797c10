package com.dorderex.brica.cam.un.activity;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final CameraMain main;

    DismissDialogListener2(CameraMain cameramain) {
        main = cameramain;
    }

    /**
     * Does nothing beyond the dialog's own dismissal.
     */
    public void onClick(DialogInterface dialoginterface, int i) {
    }
}
