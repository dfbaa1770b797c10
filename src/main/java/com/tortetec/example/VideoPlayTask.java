/*
 * Starts or stops camera recording on a background thread and then resumes the RTSP stream.
 * Starting stops the player, sets recording, resets recordTime, sends command 2001 with par=1 and
 * launches RecordingTimerThread. Stopping is refused with a toast in mode 7, and in mode 8 before
 * recordTime reaches 30. Any other stop stops the player, sends par=0, clears recording and
 * refreshes state.
 */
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
        if (!this.activity.recording) {
            this.activity.libVLC.stop();
            // recording must be true before RecordingTimerThread starts, or its loop would end at
            // once.
            this.activity.recording = true;
            this.activity.recordTime = 0;
            ResponseParser.requestStatus("http://192.168.1.254/?custom=1&cmd=2001&par=1", 2001);
            this.activity.setVideoBusy(false);
            this.activity.pause(100);
            this.activity.updateUi();
            new RecordingTimerThread(this).start();
        } else if (this.activity.modeType == 7) {
            this.activity.setVideoBusy(false);
            this.activity.runOnUiThread(new ShortRecordingToast(this));
            // Refused stops return before the stream restart below, leaving the player as it was.
            return;
        } else if (this.activity.modeType == 8 && this.activity.recordTime < 30) {
            this.activity.setVideoBusy(false);
            this.activity.runOnUiThread(new FreeRecordingToast(this));
            return;
        } else {
            this.activity.libVLC.stop();
            ResponseParser.requestStatus("http://192.168.1.254/?custom=1&cmd=2001&par=0", 2001);
            this.activity.setVideoBusy(false);
            this.activity.recording = false;
            this.activity.refreshState();
            this.activity.updateUi();
        }
        // After a start or stop, a short pause comes before the RTSP stream is replayed. It is
        // replayed only if nothing is playing, and errors are logged.
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        try {
            Log.e("", "===videoPlayForLiveView 0===");
            if (!this.activity.libVLC.isPlaying()) {
                this.activity.libVLC.playMRL("rtsp://192.168.1.254/xxx.mov");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("", "===exception0===" + ex.getMessage());
        }
    }
}
