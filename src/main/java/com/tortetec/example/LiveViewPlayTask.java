/*
 * UI-thread step after ModeChangeTask succeeds, with the same stream choice as
 * LiveViewPlayRetryTask. Mode 1 plays the RTSP stream if the player is not already playing; other
 * modes play the HTTP stream.
 */
package com.tortetec.example;

import android.util.Log;

class LiveViewPlayTask implements Runnable
{
    final ModeChangeTask task;

    LiveViewPlayTask(ModeChangeTask modeChangeTask)
    {
        task = modeChangeTask;
    }

    @Override
    public void run()
    {
        try
        {
            Log.e("", "===videoPlayForLiveView===");
            if (task.activity.currentMode == 1) {
                if (task.activity.libVLC != null && !task.activity.libVLC.isPlaying())
                {
                    task.activity.libVLC.playMRL("rtsp://192.168.1.254/xxx.mov");
                }
            } else if (task.activity.libVLC != null) {
                task.activity.libVLC.playMRL("http://192.168.1.254:8192");
            }
            // Skipped if a playback call throws, which leaves the busy flag unchanged.
            task.activity.setVideoBusy(false);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("", "===exception2===" + e.getMessage());
        }
    }
}
