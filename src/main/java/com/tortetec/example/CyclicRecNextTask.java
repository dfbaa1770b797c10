/*
 * Same flow as CyclicRecInitTask, but it sends timerValues index 1. Afterwards it posts
 * CyclicRecNextTextUpdater to refresh delayText on the UI thread.
 */
package com.tortetec.example;

import android.util.Log;

import com.dorderex.brica.cam.entity.ResponseParser;

class CyclicRecNextTask implements Runnable
{
    final VideoActivity activity;

    CyclicRecNextTask(VideoActivity videoActivity)
    {
        activity = videoActivity;
    }

    @Override
    public void run(){
        String status = ResponseParser.requestStatus("http://192.168.1.254/?custom=1&cmd=2003&par="+(String)com.tortetec.data.CameraSettings.timerValues.get(1), 2003);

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
        // Posted even when status is null. The updater reads loopRecDefaultValue, not the value
        // sent here.
        activity.runOnUiThread(new CyclicRecNextTextUpdater(this));
    }
}
