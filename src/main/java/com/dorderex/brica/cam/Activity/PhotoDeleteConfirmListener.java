/*
 * Confirm handler for single-photo deletion. It shows the deleting progress dialog, clears
 * deleteQueue, and submits PhotoDeleteRunnable to the activity's executor, keeping the returned
 * future on the activity.
 */
package com.dorderex.brica.cam.Activity;

import android.content.DialogInterface;

import com.dorderex.brica.cam.R;

class PhotoDeleteConfirmListener implements DialogInterface.OnClickListener {

    final PbPhotoActivity activity;
    PhotoDeleteConfirmListener(PbPhotoActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialoginterface, int j) {
        activity.showProgressDialog(R.string.dialog_deleting);
        activity.deleteQueue.clear();
        activity.future = activity.executor.submit(new PhotoDeleteRunnable(activity), null);
    }
}
