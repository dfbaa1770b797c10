package com.tortetec.example;

import android.util.Log;

import com.dorderex.brica.cam.util.ToastHelper;

class RecordingFinishTask implements Runnable {
    final RecordingStartTask parent;

    RecordingFinishTask(RecordingStartTask l) {
        this.parent = l;
    }

    @Override
    public void run() {
        this.parent.parent.activity.setBusy(false);
        Log.e("", "downFile newsData = " + this.parent.parent.activity.currentEntry);
        // Busy is already cleared. Only a name containing MP4, mp4 or MOV starts the download;
        // anything else shows a failure toast.
        if (!this.parent.parent.activity.currentEntry.getName().contains("MP4") && !this.parent.parent.activity.currentEntry.getName().contains("mp4") && !this.parent.parent.activity.currentEntry.getName().contains("MOV")) {
            ToastHelper.showToast(this.parent.parent.activity.context, "get file fail !");
        } else {
            this.parent.parent.activity.startDownload(this.parent.parent.activity.currentEntry);
        }
    }
}
