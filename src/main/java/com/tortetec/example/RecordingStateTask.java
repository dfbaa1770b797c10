package com.tortetec.example;

import android.view.View;

import com.dorderex.brica.cam.R;
import com.tortetec.data.StorageUtil;

/**
 * Runs on the UI thread to redraw the record controls. When recording has stopped, it hides the
 * timer and shows the start icon. In mode 7 or 8 it also marks the activity busy and starts
 * RecordingStartTask on a new thread. When recording, it shows a reset timer, the stop icon and
 * the Recording label.
 */
class RecordingStateTask implements Runnable {
    final VideoActivity activity;

    RecordingStateTask(VideoActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        if (!this.activity.recording) {
            this.activity.recording_Time.setVisibility(View.INVISIBLE);
            this.activity.btn_record.setImageResource(R.drawable.iv_video_start);
            if (this.activity.modeType == 7 || this.activity.modeType == 8) {
                this.activity.setVideoBusy(true);
                new Thread(new RecordingStartTask(this)).start();
            }
        } else {
            this.activity.recording_Time.setVisibility(View.VISIBLE);
            this.activity.recording_Time.setText("00:00:00");
            this.activity.btn_record.setImageResource(R.drawable.iv_video_stop);
            this.activity.maxRecord_Time.setText(StorageUtil.getResourceString(this.activity._this, R.string.Recording));
        }
    }
}
