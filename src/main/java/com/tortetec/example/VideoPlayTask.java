package com.tortetec.example;

import android.util.Log;

import com.dorderex.brica.cam.entity.ResponseParser;

class VideoPlayTask implements Runnable {
    final VideoActivity activity;

    VideoPlayTask(VideoActivity act) {
        this.activity = act;
    }

    @Override
    public void run() {
        // isRecording is set before the timer thread starts so its loop runs; elapsedSeconds
        // resets for the 30-second check.
        if (!this.activity.isRecording) {
            this.activity.libVlc.stop();
            this.activity.isRecording = true;
            this.activity.elapsedSeconds = 0;
            ResponseParser.parseCmdStatus(ResponseParser.toJson("http://192.168.1.254/?custom=1&cmd=2001&par=1", 2001)).getStatus();
            this.activity.setBusy(false);
            this.activity.pause(100);
            this.activity.refreshUi();
            new RecordingTimerThread(this).start();
        } else if (this.activity.currentMode == 7) {
            this.activity.setBusy(false);
            this.activity.runOnUiThread(new ShortRecordingToast(this));
            return;
        } else if (this.activity.currentMode == 8 && this.activity.elapsedSeconds < 30) {
            this.activity.setBusy(false);
            this.activity.runOnUiThread(new FreeRecordingToast(this));
            return;
        } else {
            this.activity.libVlc.stop();
            ResponseParser.parseCmdStatus(ResponseParser.toJson("http://192.168.1.254/?custom=1&cmd=2001&par=0", 2001)).getStatus();
            this.activity.setBusy(false);
            this.activity.isRecording = false;
            this.activity.refreshState();
            this.activity.refreshUi();
        }
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // After a start or stop, the live RTSP stream is restarted if it is not playing.
        try {
            Log.e("", "===videoPlayForLiveView 0===");
            if (!this.activity.libVlc.isPlaying()) {
                this.activity.libVlc.playMRL("rtsp://192.168.1.254/xxx.mov");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("", "===exception0===" + ex.getMessage());
        }
    }
}
