package com.dorderex.brica.cam;

import android.content.DialogInterface;

/**
 * Cancel-button handler; a click takes no further action.
 */
class ConnectCancelListener implements DialogInterface.OnClickListener {

    final ConnectAutoActivity activity;

    ConnectCancelListener(ConnectAutoActivity parent) {
        activity = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
