/*
 * Button handler for the dialog shown when no mobile network info exists and wifi is down. It
 * dismisses the dialog, then kills the app's own process.
 */
package com.dorderex.brica.cam;

import android.content.DialogInterface;

class NetworkStopSecondListener implements DialogInterface.OnClickListener {
    final PreviewNetworkReceiver receiver;

    NetworkStopSecondListener(PreviewNetworkReceiver previewNetworkReceiver) {
        receiver = previewNetworkReceiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
