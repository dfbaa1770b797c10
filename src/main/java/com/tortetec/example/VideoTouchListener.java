package com.tortetec.example;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.dorderex.brica.cam.R;
import com.tortetec.data.StorageUtil;

/**
 * Handles touches on the video view. On finger-up while not recording, it flips controlsHidden and
 * shows or hides ev_ll to match. While recording, it only shows the recording_msg toast.
 */
class VideoTouchListener implements View.OnTouchListener {
    final VideoActivity activity;

    VideoTouchListener(VideoActivity act) {
        this.activity = act;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only ACTION_UP is acted on; down, move and other actions pass through untouched.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if (!this.activity.recording) {
                    if (this.activity.controlsHidden) {
                        this.activity.controlsHidden = false;
                        this.activity.ev_ll.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        this.activity.controlsHidden = true;
                        this.activity.ev_ll.setVisibility(View.INVISIBLE);
                        break;
                    }
                } else {
                    Toast.makeText(this.activity, StorageUtil.getResourceString(this.activity._this, R.string.recording_msg), Toast.LENGTH_SHORT).show();
                    break;
                }
        }
        // Returning true for every action consumes the whole gesture, so ACTION_UP is delivered
        // here.
        return true;
    }
}
