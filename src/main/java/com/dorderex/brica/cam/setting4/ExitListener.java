/*
 * Positive-button handler of the timeout dialog that ends the whole app through ExitApp; it does
 * not read its monitor reference.
 */
package com.dorderex.brica.cam.setting4;

import android.content.DialogInterface;
import android.util.Log;

import com.dorderex.brica.cam.common.ExitApp;

class ExitListener implements android.content.DialogInterface.OnClickListener {
    final ConnectionMonitor monitor;

    ExitListener(final ConnectionMonitor monitor) {
        this.monitor = monitor;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        Log.e("tigertiger", "ExitApp.getInstance().exit()");
        ExitApp.getInstance().exit();
    }
}
