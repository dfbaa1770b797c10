/*
 * Reports FFmpeg transcode progress to the main handler as code 99 every 200 ms, then posts 100
 * once the job stops, unless compressed was set by a kill.
 */
package com.dorderex.brica.cam;

import com.yixia.videoeditor.adapter.UtilityAdapter;

class PreviewTranscodeThread extends Thread {
    final PreviewActivity activity;

    PreviewTranscodeThread(PreviewActivity previewActivity) {
        super();
        activity = previewActivity;
    }

    @Override
    public void run() {
        super.run();
        while (activity.converting && !activity.compressed) {
            // Transcoded time over durationMs, as a percent: 4500 over 9000 gives 50.
            int value = (int) ((((float) UtilityAdapter.FFmpegVideoGetTransTime(0)) / activity.durationMs) * 100.0f);
            activity.mainHandler.obtainMessage(99, value, 0).sendToTarget();
            try {
                sleep(200L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // converting is refreshed only after the first report, so at least one 99 is sent
            // whenever the loop is entered.
            activity.converting = UtilityAdapter.FFmpegIsRunning("0");
        }
        if (!activity.compressed) {
            activity.mainHandler.obtainMessage(100, 0, 0).sendToTarget();
        }
    }
}
