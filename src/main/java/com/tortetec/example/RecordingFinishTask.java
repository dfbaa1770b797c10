/*
 * Posted to the UI thread by RecordingStartTask. It clears the busy state, then downloads the
 * entry filled in there, or shows a failure toast.
 */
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
        this.parent.parent.activity.setVideoBusy(false);
        Log.e("", "downFile newsData = " + this.parent.parent.activity.entry);
        // A null entry or name fails, and so does a name containing none of MP4, mp4 or MOV. For
        // example, a name holding MOV passes, while one holding only JPG shows the toast.
        if (this.parent.parent.activity.entry == null || this.parent.parent.activity.entry.getName() == null || (!this.parent.parent.activity.entry.getName().contains("MP4") && !this.parent.parent.activity.entry.getName().contains("mp4") && !this.parent.parent.activity.entry.getName().contains("MOV"))) {
            ToastHelper.showToast(this.parent.parent.activity._this, "get file fail !");
        } else {
            this.parent.parent.activity.startDownload(this.parent.parent.activity.entry);
        }
    }
}
