/*
 * Exit button handler for the dialog that ExifInfoClickListener shows; clicking it only dismisses
 * that dialog and changes no activity state.
 */
package com.dorderex.brica.cam.Activity;

import android.content.DialogInterface;

class ExifDialogExitListener implements DialogInterface.OnClickListener {

    final ExifInfoClickListener owner;

    ExifDialogExitListener(ExifInfoClickListener wrapperobject) {
        owner = wrapperobject;
    }

    public void onClick(DialogInterface dialoginterface, int j) {
        dialoginterface.dismiss();
    }
}
