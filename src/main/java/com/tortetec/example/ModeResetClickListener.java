/*
 * Dialog button handler that sets currentMode to 1 and reconnects, as VideoEventHandler does for
 * message 88 but without dismissing a dialog. A reconnect exception is only logged.
 */
package com.tortetec.example;

import android.content.DialogInterface;
import android.util.Log;

class ModeResetClickListener implements android.content.DialogInterface.OnClickListener
{
    final VideoActivity activity;

    ModeResetClickListener(VideoActivity videoActivity)
    {
        activity = videoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.currentMode = 1;
        try {
            activity.connectCamera();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("", "======1" + e.getMessage());
            return;
        }
    }
}
