/*
 * Serves as the delete dialog's cancel button; it does nothing, so tapping it only closes the
 * dialog.
 */
package com.dorderex.brica.cam.adapter;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final CurrentItemAdapter owner;

    CancelClickListener(CurrentItemAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
