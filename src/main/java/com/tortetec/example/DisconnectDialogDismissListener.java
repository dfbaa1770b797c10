/*
 * Close button of the dialog DisconnectDialogTask shows. It dismisses the dialog and finishes the
 * activity; because that dialog is not cancelable, this is its exit.
 */
package com.tortetec.example;

import android.content.DialogInterface;

class DisconnectDialogDismissListener implements android.content.DialogInterface.OnClickListener
{

    final DisconnectDialogTask task;

    DisconnectDialogDismissListener(DisconnectDialogTask dialogTask)
    {
        task = dialogTask;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        task.activity.finish();
    }
}
