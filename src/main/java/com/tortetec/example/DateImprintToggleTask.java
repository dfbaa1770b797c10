/*
 * Runs off the UI thread and flips the activity's audioEnabled flag. If the flag is set, it sends
 * command 2008 with par=0 and clears it. Otherwise it sends par=1 and sets it.
 */
package com.tortetec.example;

import android.util.Log;

import com.dorderex.brica.cam.entity.ResponseParser;

class DateImprintToggleTask implements Runnable {
    private final DateImprintToggleListener parent;

    DateImprintToggleTask(DateImprintToggleListener l) {
        this.parent = l;
    }

    @Override
    public void run() {
        String status;
        if (this.parent.activity.audioEnabled) {
            status = ResponseParser.requestStatus("http://192.168.1.254/?custom=1&cmd=2008&par=0", 2012);
            this.parent.activity.audioEnabled = false;
        } else {
            status = ResponseParser.requestStatus("http://192.168.1.254/?custom=1&cmd=2008&par=1", 2012);
            this.parent.activity.audioEnabled = true;
        }
        // The flag has already been flipped before this check. A null status is only logged, and
        // progress is hidden either way.
        if (status == null) {
            Log.e("MenuActivity", "dateimprint fail");
        }
        this.parent.activity.showProgress(false);
    }
}
