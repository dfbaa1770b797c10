package com.dorderex.brica.cam.un.activity;

import com.yixia.videoeditor.adapter.UtilityAdapter;

/**
 * Polls the running FFmpeg job and reports its progress in percent until it ends or is cancelled.
 */
class TransProgressThread extends Thread {
    final CameraMain main;

    TransProgressThread(CameraMain cameramain) {
        super();
        main = cameramain;
    }

    public void run() {
        super.run();
        // converting is refreshed from FFmpegIsRunning after every poll; ready ends the loop on
        // cancel.
        for (; main.converting && !main.ready;
                main.converting = UtilityAdapter.FFmpegIsRunning("0"))
        {
            // Percent of the video transcoded, e.g. 3000 of 12000 ms gives 25; a zero duration
            // makes the float division infinite or NaN.
            int i = (int) ((float) UtilityAdapter.FFmpegVideoGetTransTime(0) / main.videoDurationMs * 100F);
            main.handler.obtainMessage(99, i, 0).sendToTarget();
            try {
                sleep(200L);
            } catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
            }
        }

        // Message 100 is posted only when the job ended on its own, not when cancelled.
        if (!main.ready)
            main.handler.obtainMessage(100, 0, 0).sendToTarget();
    }
}
