/*
 * Positive-button handler of the delete confirmation: shows the loading indicator, resets index,
 * and hands the actual deletions to DeleteFilesRunnable on a new background thread so the network
 * calls stay off the UI thread.
 */
package com.tortetec.example;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    DeleteConfirmListener(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showLoading(true);
        activity.index = 0;
        (new Thread(new DeleteFilesRunnable(this))).start();
    }

    final FileListActivity activity;
}
