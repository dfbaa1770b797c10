package com.tortetec.example;

import android.util.Log;

/**
 * UI-thread playback after ModeChangeRetryTask. Mode 1 plays RTSP when idle; other modes play HTTP
 * on port 8192.
 */
class LiveViewPlayRetryTask implements Runnable
{

    final ModeChangeRetryTask task;

    LiveViewPlayRetryTask(ModeChangeRetryTask retryTask)
    {
        task = retryTask;
    }

    @Override
    public void run()
    {
        try
        {
            Log.e("", "===videoPlayForLiveView 3===");
            if (task.callback.activity.mode == 1)
            {
                if (!task.callback.activity.libVlc.isPlaying())
                {
                    task.callback.activity.libVlc.playMRL("rtsp://192.168.1.254/xxx.mov");
                }
            } else {
                if (task.callback.activity.libVlc != null) {
                    task.callback.activity.libVlc.playMRL("http://192.168.1.254:8192");
                }
            }
            // Reached only if starting playback did not throw. Exceptions are logged and not
            // rethrown.
            VideoActivity.access$2100(task.callback.activity, false);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("", "===exception3===" + e.getMessage());
        }
    }
}
