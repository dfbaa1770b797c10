/*
 * UI-thread step after ModeChangeRetryTask gets a status. In mode 1 it plays the RTSP stream only
 * if libVLC exists and is not playing. In other modes it plays the HTTP stream whenever libVLC
 * exists. It then clears the busy flag.
 */
package com.tortetec.example;

import android.util.Log;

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
            if (task.callback.activity.currentMode == 1)
            {
                if (task.callback.activity.libVLC != null
                        && !task.callback.activity.libVLC.isPlaying())
                {
                    task.callback.activity.libVLC.playMRL("rtsp://192.168.1.254/xxx.mov");
                }
            } else {
                if (task.callback.activity.libVLC != null) {
                    task.callback.activity.libVLC.playMRL("http://192.168.1.254:8192");
                }
            }
            // Reached only if no call above threw; an exception leaves the busy flag as it was.
            task.callback.activity.setVideoBusy(false);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("", "===exception3===" + e.getMessage());
        }
    }
}
