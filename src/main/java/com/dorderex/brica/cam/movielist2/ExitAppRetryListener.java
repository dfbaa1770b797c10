/*
 * Dialog button listener that dismisses the dialog and then kills the current process, ending the
 * whole app at once, exactly as ExitAppListener does.
 */
package com.dorderex.brica.cam.movielist2;

import android.content.DialogInterface;

class ExitAppRetryListener implements DialogInterface.OnClickListener {

    final NetworkStateReceiver receiver;

    ExitAppRetryListener(NetworkStateReceiver instance) {
        this.receiver = instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
