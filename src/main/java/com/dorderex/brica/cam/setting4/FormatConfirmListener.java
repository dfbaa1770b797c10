/*
 * Yes-button handler of the format prompt: closes the prompt, then posts message 1 to the format
 * result handler, which runs the format.
 */
package com.dorderex.brica.cam.setting4;

import android.content.DialogInterface;

class FormatConfirmListener implements android.content.DialogInterface.OnClickListener {
    final SettingView view;

    FormatConfirmListener(final SettingView view) {
        this.view = view;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        view.resultHandler.obtainMessage(1).sendToTarget();
    }
}
