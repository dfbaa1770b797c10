/*
 * Runs when deletion is confirmed. It closes the confirmation dialog and replaces the activity's
 * progressDialog with a new non-cancelable spinner titled with the deleting string. It then hands
 * DeleteFilesRunnable to the activity's executor.
 */
package com.dorderex.brica.cam.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dorderex.brica.cam.R;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final DeleteButtonListener owner;

    DeleteConfirmListener(DeleteButtonListener wrapperobject) {
        owner = wrapperobject;
    }

    public void onClick(DialogInterface dialoginterface, int j) {
        dialoginterface.dismiss();
        owner.activity.progressDialog = new ProgressDialog(owner.activity);
        owner.activity.progressDialog.setCancelable(false);
        owner.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        owner.activity.progressDialog.setTitle(owner.activity.resources.getString(R.string.dialog_deleting));
        owner.activity.progressDialog.show();
        // The spinner stays on screen after this call, because nothing in this listener dismisses
        // it.
        owner.activity.executor.submit(new DeleteFilesRunnable(owner.activity), null);
    }
}
