package com.dorderex.brica.cam.adapter;

import android.view.View;

import com.icatch.wificam.a.b.d;
import com.dorderex.brica.cam.common.Logger;

/**
 * On click, sends message what 2 with the task as obj to the adapter's handler, unless the
 * adapter's completed flag was set when this listener was created for its row.
 */
class DownloadActionListener implements View.OnClickListener {
    private final d task;
    private final boolean completed;
    final DownloadAdapter owner;

    DownloadActionListener(final DownloadAdapter owner, final d task) {
        this.owner = owner;
        this.task = task;
        this.completed = owner.completed;
    }
    @Override
    public void onClick(final View v) {
        if (!completed) {
            Logger.log("tigertiger", "for test test....... ");
            owner.handler.obtainMessage(2, 0, 0, task).sendToTarget();
        }
    }
}
