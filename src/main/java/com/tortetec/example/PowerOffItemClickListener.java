/*
 * Handles a choice in the power-off dialog. It shows progress, writes the matching interval label
 * into autoShutdownView and starts PowerOffTimeTask on a new thread with the chosen index.
 */
package com.tortetec.example;

import android.content.DialogInterface;

import com.tortetec.data.CameraSettings;

class PowerOffItemClickListener implements DialogInterface.OnClickListener {
    final PowerOffClickListener parent;

    PowerOffItemClickListener(PowerOffClickListener l) {
        this.parent = l;
    }

    @Override
    public void onClick(DialogInterface dialog, int option) {
        this.parent.activity.showProgress(true);
        // The label changes at once, before the request has been sent or answered.
        this.parent.activity.autoShutdownView.setText((CharSequence) CameraSettings.intervalLabels.get(option));
        new Thread(new PowerOffTimeTask(this, option)).start();
        dialog.dismiss();
    }
}
