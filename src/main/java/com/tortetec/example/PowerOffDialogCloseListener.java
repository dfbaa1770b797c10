/*
 * Close button of PowerOffDialogTask's dialog. It dismisses the dialog and finishes the activity
 * reached through the task's DeviceIpCallback.
 */
package com.tortetec.example;

import android.content.DialogInterface;

class PowerOffDialogCloseListener implements android.content.DialogInterface.OnClickListener
{
    final PowerOffDialogTask task;

    PowerOffDialogCloseListener(PowerOffDialogTask dialogTask)
    {
        task = dialogTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        task.callback.activity.finish();
    }
}
