/*
 * Runnable that sends command 2003 with the mode passed in, reconnects and clears the busy flag.
 * It then posts CyclicRecTextUpdater to the UI thread.
 */
package com.tortetec.example;

import android.util.Log;

import com.dorderex.brica.cam.entity.ResponseParser;

class CyclicRecTask implements Runnable
{
    final VideoActivity activity;
    private final int recordMode;

    CyclicRecTask(VideoActivity videoActivity, int mode)
    {
        activity = videoActivity;
        recordMode = mode;
    }

    @Override
    public void run()
    {
        String status = ResponseParser.requestStatus("http://192.168.1.254/?custom=1&cmd=2003&par=" + recordMode, 2003);
        if (status == null)
        {
            Log.e("VideoActivity", "cyclic_rec fail");
        }
        try {
            activity.connectCamera();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.setVideoBusy(false);
        // Posted regardless of status, so delayText is refreshed from loopRecDefaultValue even
        // after a failed request.
        activity.runOnUiThread(new CyclicRecTextUpdater(this));
    }
}
