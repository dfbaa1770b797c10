/*
 * Polls the FFmpeg job every 200 ms while encoding is true and encodeFinished is false, posting
 * message 99 with a percent. If the job ends without a cancel, it posts message 100.
 */
package com.tortetec.example;

import android.os.Handler;

import com.yixia.videoeditor.adapter.UtilityAdapter;

class DownloadProgressThread extends Thread
{
    final VideoActivity activity;

    DownloadProgressThread(VideoActivity videoActivity)
    {
        activity = videoActivity;
    }

    @Override
    public void run()
    {
        super.run();
        while (activity.encoding && !activity.encodeFinished)
        {
            long time = UtilityAdapter.FFmpegVideoGetTransTime(0);
            // The percent is elapsed transcode time over durationMs, e.g. 1500 over 6000 gives 25.
            int progress = (int)((float)time / activity.durationMs * 100F);
            Handler handler = activity.wifiNetworkEventManager;
            handler.obtainMessage(99, progress, 0).sendToTarget();
            try {
                sleep(200L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // encoding is refreshed after the sleep, so the loop ends once FFmpegIsRunning reports
            // false.
            activity.encoding = UtilityAdapter.FFmpegIsRunning("0");
        }
        // A cancel sets encodeFinished, which suppresses message 100.
        if (!activity.encodeFinished)
        {
            activity.wifiNetworkEventManager.obtainMessage(100, 0, 0).sendToTarget();
        }

    }
}
