/*
 * Dialog button handler that sets the static PbPhotoActivity.mode back to 1 and then dismisses the
 * dialog, changing no other state.
 */
package com.dorderex.brica.cam.Activity;

import android.content.DialogInterface;

class ModeResetDialogListener implements DialogInterface.OnClickListener {

    final PbPhotoActivity activity;

    ModeResetDialogListener(PbPhotoActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialoginterface, int j) {
        PbPhotoActivity.mode = 1;
        dialoginterface.dismiss();
    }
}
