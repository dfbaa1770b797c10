package com.tortetec.example;

/**
 * Sets the recording flag, then refreshes the record button and time as RecordingStateTask does;
 * runs on the UI thread.
 */
class RecordingStateRunnable implements Runnable {
    final VideoActivity activity;
    private final boolean isRecording;

    RecordingStateRunnable(VideoActivity act, boolean isRecording) {
        this.activity = act;
        this.isRecording = isRecording;
    }

    @Override
    public void run() {
        this.activity.recording = this.isRecording;
        new RecordingStateTask(this.activity).run();
    }
}
