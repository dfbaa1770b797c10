/*
 * Dialog button handler that dismisses the dialog and then kills the app's own process by its pid,
 * so nothing of the app runs after the click.
 */
package com.dorderex.brica.cam;

import android.content.DialogInterface;

class NetworkStopFirstListener implements DialogInterface.OnClickListener {
    final PreviewNetworkReceiver receiver;

    NetworkStopFirstListener(PreviewNetworkReceiver previewNetworkReceiver) {
        receiver = previewNetworkReceiver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
