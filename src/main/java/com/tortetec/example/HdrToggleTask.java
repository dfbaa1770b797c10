/*
 * Runs off the UI thread and flips the activity's wdrEnabled flag. If the flag is set, it sends
 * command 2004 with par=0 and clears it. Otherwise it sends par=1 and sets it.
 */
package com.tortetec.example;

import android.util.Log;

import com.dorderex.brica.cam.entity.ResponseParser;

class HdrToggleTask implements Runnable {
    private final HdrToggleListener parent;

    HdrToggleTask(HdrToggleListener l) {
        this.parent = l;
    }

    @Override
    public void run() {
        String status;
        if (this.parent.activity.wdrEnabled) {
            status = ResponseParser.requestStatus("http://192.168.1.254/?custom=1&cmd=2004&par=0", 2012);
            this.parent.activity.wdrEnabled = false;
        } else {
            status = ResponseParser.requestStatus("http://192.168.1.254/?custom=1&cmd=2004&par=1", 2012);
            this.parent.activity.wdrEnabled = true;
        }
        // A null status is only logged. The flag stays flipped, and progress is hidden regardless.
        if (status == null) {
            Log.e("MenuActivity", "movie_hdr fail");
        }
        this.parent.activity.showProgress(false);
    }
}
