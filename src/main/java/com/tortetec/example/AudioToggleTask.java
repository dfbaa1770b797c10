/*
 * Runs off the UI thread and flips the activity's motionDetectEnabled flag. If the flag is set, it
 * sends command 2007 with par=0 and clears it. Otherwise it sends par=1 and sets it.
 */
package com.tortetec.example;

import android.util.Log;

import com.dorderex.brica.cam.entity.ResponseParser;

class AudioToggleTask implements Runnable {
    private final AudioToggleListener parent;

    AudioToggleTask(AudioToggleListener l) {
        this.parent = l;
    }

    @Override
    public void run() {
        String status;
        if (this.parent.activity.motionDetectEnabled) {
            status = ResponseParser.requestStatus("http://192.168.1.254/?custom=1&cmd=2007&par=0", 2012);
            this.parent.activity.motionDetectEnabled = false;
        } else {
            status = ResponseParser.requestStatus("http://192.168.1.254/?custom=1&cmd=2007&par=1", 2012);
            this.parent.activity.motionDetectEnabled = true;
        }
        // The flag has already been flipped here. A null status is only logged, and the progress
        // indicator is hidden in both cases.
        if (status == null) {
            Log.e("MenuActivity", "movie_audio fail");
        }
        this.parent.activity.showProgress(false);
    }
}
