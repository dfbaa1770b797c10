/*
 * Runs off the UI thread and sends command 3007 with the interval value at the chosen index. It
 * logs a null status and hides progress either way.
 */
package com.tortetec.example;

import android.util.Log;

import com.dorderex.brica.cam.entity.ResponseParser;
import com.tortetec.data.CameraSettings;

class PowerOffTimeTask implements Runnable {
    private final int position;
    final PowerOffItemClickListener parent;

    PowerOffTimeTask(PowerOffItemClickListener l, int pos) {
        this.parent = l;
        this.position = pos;
    }

    @Override
    public void run() {
        // intervalValues is indexed in parallel with intervalLabels. Integer.valueOf throws
        // NumberFormatException for a non-numeric entry.
        String status = ResponseParser.requestStatus("http://192.168.1.254/?custom=1&cmd=3007&par=" + Integer.valueOf((String) CameraSettings.intervalValues.get(this.position)), 3007);
        if (status == null) {
            Log.e("MenuActivity", "setPowerOffTime fail");
        }
        this.parent.parent.activity.showProgress(false);
    }
}
