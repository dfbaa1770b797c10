package com.tortetec.example;

import android.util.Log;

/**
 * Runs on the UI thread after a successful mode change.
 */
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
            // Mode 1 plays the RTSP stream, and only when not already playing. Other modes play
            // the HTTP stream on port 8192.
            if (task.activity.mode == 1) {
                if (!task.activity.libVlc.isPlaying())
                {
                    task.activity.libVlc.playMRL("rtsp://192.168.1.254/xxx.mov");
                }
            } else if (task.activity.libVlc != null) {
                task.activity.libVlc.playMRL("http://192.168.1.254:8192");
            }
            VideoActivity.access$2100(task.activity, false);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("", "===exception2===" + e.getMessage());
        }
    }
}
