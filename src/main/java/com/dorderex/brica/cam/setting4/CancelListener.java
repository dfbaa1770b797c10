/*
 * Button handler that only closes its own dialog; the OK button of the no-SD-card notice uses it.
 */
package com.dorderex.brica.cam.setting4;

import android.content.DialogInterface;

class CancelListener implements android.content.DialogInterface.OnClickListener {
    final SettingView view;

    CancelListener(final SettingView view) {
        this.view = view;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
