/*
 * Shows a short video_short_recording toast. VideoPlayTask posts it to the UI thread when a stop
 * is refused in mode 7.
 */
package com.tortetec.example;

import android.widget.Toast;

import com.dorderex.brica.cam.R;

class ShortRecordingToast implements Runnable {
    final VideoPlayTask parent;

    ShortRecordingToast(VideoPlayTask l) {
        this.parent = l;
    }

    @Override
    public void run() {
        Toast.makeText(this.parent.activity._this, R.string.video_short_recording, Toast.LENGTH_SHORT).show();
    }
}
