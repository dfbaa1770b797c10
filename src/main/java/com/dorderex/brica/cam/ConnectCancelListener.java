package com.dorderex.brica.cam;

import android.content.DialogInterface;

/**
 * Cancel-button handler: the attempt ends, so the connect button works again.
 */
class ConnectCancelListener implements DialogInterface.OnClickListener {

    final ConnectAutoActivity activity;

    ConnectCancelListener(ConnectAutoActivity parent) {
        activity = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.clickEnabled = true;
    }
}
