/*
 * Dialog button listener that dismisses the dialog and then kills the app's own process, so the
 * whole app ends at once rather than returning to a screen.
 */
package com.dorderex.brica.cam.movielist2;

import android.content.DialogInterface;

class ExitAppListener implements DialogInterface.OnClickListener {

    final NetworkStateReceiver receiver;

    ExitAppListener(NetworkStateReceiver instance) {
        this.receiver = instance;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
