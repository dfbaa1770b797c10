/*
 * While transcoding and not transcodeDone, sends message 99 with a percent in arg1 every 200 ms,
 * refreshing transcoding from FFmpegIsRunning; if the loop ends without transcodeDone it sends
 * message 100.
 */
package com.dorderex.brica.cam.preview;

import com.yixia.videoeditor.adapter.UtilityAdapter;

class TranscodeProgressThread extends Thread {

    final PreviewActivity activity;


    TranscodeProgressThread(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        while (activity.transcoding && !activity.transcodeDone) {
            // Percent is trans time over compressPathDuration times 100, truncated; e.g. 1500 of
            // 3000 gives 50.
            int num = (int) ((float) UtilityAdapter.FFmpegVideoGetTransTime(0) / activity.compressPathDuration * 100.0F);
            activity.eventHandler.obtainMessage(99, num, 0).sendToTarget();
            try {
                sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.transcoding = UtilityAdapter.FFmpegIsRunning("0");
        }
        if (!activity.transcodeDone) {
            activity.eventHandler.obtainMessage(100, 0, 0).sendToTarget();
        }
    }
}
