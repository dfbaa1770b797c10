/*
 * Dialog button handler that dismisses the dialog and kills the app's own process, the same action
 * as NetworkExitListener.
 */
package com.dorderex.brica.cam.preview;

import android.content.DialogInterface;

class RetryExitListener implements android.content.DialogInterface.OnClickListener {

    final NetworkReceiver receiver;

    RetryExitListener(NetworkReceiver receiver) {
        this.receiver = receiver;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
