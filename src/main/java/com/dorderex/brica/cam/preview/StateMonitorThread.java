/*
 * Watches shared AppConfig flags, with no pause between passes, while the activity is resumed,
 * turning each raised flag into messages for eventHandler and lowering it. Completion flags yield
 * 123321 then 111111, start flags yield 111112, and selfCaptureStopped yields 111113.
 */
package com.dorderex.brica.cam.preview;

import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.MessageSender;

class StateMonitorThread extends Thread {

    final PreviewActivity activity;


    StateMonitorThread(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // resumed is read on every pass, so clearing it stops the thread within one pass.
        while (activity.resumed) {
            if (AppConfig.burstComplete || AppConfig.photoTaken || AppConfig.preciseContComplete
                || AppConfig.videoRecordComplete || AppConfig.continueBurstComplete || AppConfig.timelapseComplete) {
                // All six completion flags are cleared together, so several raised at once produce
                // a single 123321 and 111111 pair.
                MessageSender.send(123321, null, activity.eventHandler);
                AppConfig.burstComplete = false;
                AppConfig.photoTaken = false;
                AppConfig.preciseContComplete = false;
                AppConfig.videoRecordComplete = false;
                AppConfig.continueBurstComplete = false;
                AppConfig.timelapseComplete = false;
                MessageSender.send(111111, "", activity.eventHandler);
            }
            if (AppConfig.photoCaptureStarted || AppConfig.videoRecordStarted || AppConfig.timelapseStarted) {
                // Only videoRecordStarted also raises recordRequested, which keeps RefreshThread's loop going.
                if (AppConfig.videoRecordStarted) {
                    PreviewActivity.recordRequested = true;
                }
                // Likewise, several start flags raised together give one 111112.
                AppConfig.photoCaptureStarted = false;
                AppConfig.videoRecordStarted = false;
                AppConfig.timelapseStarted = false;
                MessageSender.send(111112, "", activity.eventHandler);
            }
            // selfCaptureStopped is cleared before 111113 is posted, so each setting is reported once.
            if (AppConfig.selfCaptureStopped) {
                AppConfig.selfCaptureStopped = false;
                MessageSender.send(111113, "", activity.eventHandler);
            }
        }
    }
}
