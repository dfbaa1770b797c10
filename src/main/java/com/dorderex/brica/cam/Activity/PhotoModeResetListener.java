/*
 * Dialog button handler with the same effect as ModeResetDialogListener: it sets the static
 * PbPhotoActivity.mode back to 1 and dismisses the dialog.
 */
package com.dorderex.brica.cam.Activity;

import android.content.DialogInterface;

class PhotoModeResetListener implements DialogInterface.OnClickListener {

    final PbPhotoActivity activity;

    PhotoModeResetListener(PbPhotoActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialoginterface, int j) {
        PbPhotoActivity.mode = 1;
        dialoginterface.dismiss();
    }
}
