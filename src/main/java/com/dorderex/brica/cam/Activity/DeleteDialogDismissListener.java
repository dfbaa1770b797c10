/*
 * Cancel handler for the delete confirmation dialog: it only dismisses the dialog, leaving the
 * selection and pendingAction unchanged.
 */
package com.dorderex.brica.cam.Activity;

import android.content.DialogInterface;

class DeleteDialogDismissListener implements DialogInterface.OnClickListener {

    final DeleteButtonListener owner;

    DeleteDialogDismissListener(DeleteButtonListener wrapperobject) {
        owner = wrapperobject;
    }

    public void onClick(DialogInterface dialoginterface, int j) {
        dialoginterface.dismiss();
    }
}
