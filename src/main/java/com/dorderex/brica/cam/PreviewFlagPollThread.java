/*
 * Polls static AppConfig flags in a tight loop with no sleep while the activity is resumed, and
 * turns them into main-handler messages. Any completion flag posts 111111, any start flag posts
 * 111112, and selfCaptureStopped posts 111113. Each group of flags is cleared before its message
 * goes out, so a flag that stays set is not reported twice. A completed video also clears
 * recordFromSchedule and posts 666666 ahead of 111111; a started video sets recordFromSchedule
 * ahead of 111112.
 */
package com.dorderex.brica.cam;

import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.MessageSender;

class PreviewFlagPollThread extends Thread {
    final PreviewActivity activity;

    PreviewFlagPollThread(PreviewActivity previewActivity) {
        super();
        activity = previewActivity;
    }

    @Override
    public void run() {
        while (activity.resumed) {
            if (AppConfig.burstComplete || AppConfig.photoTaken || AppConfig.preciseContComplete
                    || AppConfig.continueBurstComplete || AppConfig.timelapseComplete || AppConfig.videoRecordComplete) {
                // read before the flags are cleared below
                boolean scheduleStopped = AppConfig.videoRecordComplete;
                AppConfig.burstComplete = false;
                AppConfig.photoTaken = false;
                AppConfig.preciseContComplete = false;
                AppConfig.continueBurstComplete = false;
                AppConfig.timelapseComplete = false;
                AppConfig.videoRecordComplete = false;
                // 666666 is queued before 111111, so the main thread rebuilds the session before
                // it restarts playback and resets the button.
                if (scheduleStopped) {
                    PreviewActivity.recordFromSchedule = false;
                    MessageSender.send(666666, null, activity.mainHandler);
                }
                MessageSender.send(111111, "", activity.mainHandler);
            }
            if (AppConfig.photoCaptureStarted || AppConfig.timelapseStarted || AppConfig.videoRecordStarted) {
                if (AppConfig.videoRecordStarted) {
                    // Set before 111112 is sent, because that message's handler reads
                    // recordFromSchedule to decide whether to start the elapsed timer.
                    PreviewActivity.recordFromSchedule = true;
                }
                AppConfig.photoCaptureStarted = false;
                AppConfig.timelapseStarted = false;
                AppConfig.videoRecordStarted = false;
                MessageSender.send(111112, "", activity.mainHandler);
            }
            if (AppConfig.selfCaptureStopped) {
                AppConfig.selfCaptureStopped = false;
                MessageSender.send(111113, "", activity.mainHandler);
            }
        }
    }
}
