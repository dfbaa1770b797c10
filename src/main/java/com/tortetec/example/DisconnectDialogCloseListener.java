/*
 * Close button of the disconnect dialog built in VideoEventHandler's default case. It dismisses
 * the dialog and finishes the activity.
 */
package com.tortetec.example;

import android.content.DialogInterface;

class DisconnectDialogCloseListener implements android.content.DialogInterface.OnClickListener
{
    final VideoEventHandler handler;

    DisconnectDialogCloseListener(VideoEventHandler eventHandler)
    {
        handler = eventHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        handler.activity.finish();
    }
}
