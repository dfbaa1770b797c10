/*
 * A dialog button handler whose click does nothing, so pressing the button has only the dialog's
 * own default effect.
 */
package com.dorderex.brica.cam;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

    final DialogActivity activity;

    DialogCancelListener(DialogActivity parent) {
        activity = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
