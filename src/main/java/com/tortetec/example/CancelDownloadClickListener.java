/*
 * Aborts a running FFmpeg job when a dialog button is clicked. encodeFinished is set first, so
 * DownloadProgressThread's loop stops without posting message 100. FFmpeg job "0" is then killed,
 * and message 88 is posted to wifiNetworkEventManager; 88 is the code VideoEventHandler handles by
 * dismissing the dialog and reconnecting.
 */
package com.tortetec.example;

import android.content.DialogInterface;

import com.yixia.videoeditor.adapter.UtilityAdapter;

class CancelDownloadClickListener implements android.content.DialogInterface.OnClickListener
{
    final VideoActivity activity;

    CancelDownloadClickListener(VideoActivity videoActivity)
    {
        activity = videoActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        activity.encodeFinished = true;
        UtilityAdapter.FFmpegKill("0");
        activity.wifiNetworkEventManager.obtainMessage(88, 0, 0, null).sendToTarget();
    }
}
