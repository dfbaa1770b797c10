/*
 * Runnable that builds a non-cancelable progress dialog with the disconnect message and a Close
 * button. It stores the dialog in activity.progressDialog and shows it.
 */
package com.tortetec.example;

import android.app.ProgressDialog;

import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.R;

class DisconnectDialogTask implements Runnable
{
    final VideoActivity activity;

    DisconnectDialogTask(VideoActivity videoActivity)
    {
        activity = videoActivity;
    }

    @Override
    public void run()
    {
        activity.progressDialog = new android.app.ProgressDialog(activity);
        activity.progressDialog.setMessage(StorageUtil.getResourceString(activity._this, R.string.disconnect_msg));
        activity.progressDialog.setCancelable(false);
        // -2 is DialogInterface.BUTTON_NEGATIVE. This button is the only way out, since
        // setCancelable(false) blocks the back key.
        activity.progressDialog.setButton(-2, StorageUtil.getResourceString(activity._this, R.string.close), new DisconnectDialogDismissListener(this));
        activity.progressDialog.show();
    }
}
