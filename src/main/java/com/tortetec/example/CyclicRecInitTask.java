/*
 * Runnable that sends command 2003 with the first entry of CameraSettings.timerValues, then
 * reconnects and clears the busy flag. Unlike CyclicRecTask and CyclicRecNextTask, it posts no
 * label update.
 */
package com.tortetec.example;

import android.util.Log;

import com.tortetec.data.CameraSettings;
import com.dorderex.brica.cam.entity.ResponseParser;

class CyclicRecInitTask implements Runnable
{
    final VideoActivity activity;

    CyclicRecInitTask(VideoActivity videoActivity)
    {
        activity = videoActivity;
    }

    @Override
    public void run()
    {
        // The cast requires timerValues to hold a String at index 0.
        String status = ResponseParser.requestStatus("http://192.168.1.254/?custom=1&cmd=2003&par=" + (String)CameraSettings.timerValues.get(0), 2003);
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
    }
}
