/*
 * Shows a long video_free_recording toast. VideoPlayTask posts it to the UI thread when a stop is
 * refused in mode 8 before 30 seconds.
 */
package com.tortetec.example;

import android.widget.Toast;

import com.dorderex.brica.cam.R;

class FreeRecordingToast implements Runnable {
    final VideoPlayTask parent;

    FreeRecordingToast(VideoPlayTask l) {
        this.parent = l;
    }

    @Override
    public void run() {
        Toast.makeText(this.parent.activity._this, R.string.video_free_recording, Toast.LENGTH_LONG).show();
    }
}
