/*
 * UI-thread job run when DeviceIpCallback gets a null IP. It shows a non-cancelable progress
 * dialog with the power-off message; its only button closes the screen.
 */
package com.tortetec.example;

import android.app.ProgressDialog;

import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.R;

class PowerOffDialogTask implements Runnable
{
    final DeviceIpCallback callback;

    PowerOffDialogTask(DeviceIpCallback ipCallback)
    {
        callback = ipCallback;
    }

    @Override
    public void run()
    {
        // Replaces activity.progressDialog, the field DisconnectDialogTask and VideoEventHandler
        // also assign.
        callback.activity.progressDialog = new android.app.ProgressDialog(callback.activity);
        callback.activity.progressDialog.setMessage(StorageUtil.getResourceString(callback.activity._this, R.string.camera_poweroff));
        callback.activity.progressDialog.setCancelable(false);
        callback.activity.progressDialog.setButton(-2, StorageUtil.getResourceString(callback.activity._this, R.string.close), new PowerOffDialogCloseListener(this));
        callback.activity.progressDialog.show();
    }
}
