/*
 * Dialog button handler that closes the dialog and then ends the app's own process.
 */
package com.dorderex.brica.cam.preview;

import android.content.DialogInterface;

class NetworkExitListener implements android.content.DialogInterface.OnClickListener {

    final NetworkReceiver receiver;

    NetworkExitListener(NetworkReceiver receiver) {
        this.receiver = receiver;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
