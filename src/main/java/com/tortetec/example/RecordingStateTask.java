package com.tortetec.example;

import android.view.View;

import com.dorderex.brica.cam.R;
import com.tortetec.data.StorageUtil;

class RecordingStateTask implements Runnable {
    final VideoActivity activity;

    RecordingStateTask(VideoActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        // When not recording, resets the controls; modes 7 and 8 also fetch the newest file on a
        // worker thread, with busy set until it finishes.
        if (!this.activity.isRecording) {
            this.activity.recordTimeText.setVisibility(View.INVISIBLE);
            this.activity.recordButton.setImageResource(R.drawable.iv_video_start);
            if (this.activity.currentMode == 7 || this.activity.currentMode == 8) {
                this.activity.setBusy(true);
                new Thread(new RecordingStartTask(this)).start();
            }
        } else {
            this.activity.recordTimeText.setVisibility(View.VISIBLE);
            this.activity.recordTimeText.setText("00:00:00");
            this.activity.recordButton.setImageResource(R.drawable.iv_video_stop);
            this.activity.maxRecordTimeText.setText(StorageUtil.getResourceString(this.activity.context, R.string.Recording));
        }
    }
}
