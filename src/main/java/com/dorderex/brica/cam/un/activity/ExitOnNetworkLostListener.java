package com.dorderex.brica.cam.un.activity;

import android.content.DialogInterface;
import android.os.Process;

class ExitOnNetworkLostListener implements DialogInterface.OnClickListener {
    final NetworkChangeReceiver receiver;

    ExitOnNetworkLostListener(NetworkChangeReceiver networkchangereceiver) {
        receiver = networkchangereceiver;
    }

    public void onClick(DialogInterface dialoginterface, int i) {
        // The dialog is dismissed before the process ends.
        dialoginterface.dismiss();
        // Ends the whole app process, so no activity teardown runs afterwards.
        Process.killProcess(Process.myPid());
    }
}
