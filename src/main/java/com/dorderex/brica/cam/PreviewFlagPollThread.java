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
            // The stop flags are checked before the start flags, so both set in one pass post
            // 111111 and then 111112.
            if (AppConfig.recordStopped || AppConfig.recordCancelled || AppConfig.recordInterrupted || AppConfig.scheduleRecordStopped) {
                // read before the flags are cleared below
                boolean scheduleStopped = AppConfig.scheduleRecordStopped;
                // Each flag is cleared before its message goes out, so one flag change yields one
                // message.
                AppConfig.recordStopped = false;
                AppConfig.recordCancelled = false;
                AppConfig.recordInterrupted = false;
                AppConfig.scheduleRecordStopped = false;
                // A scheduled stop also posts 666666, ahead of 111111, so the session restarts.
                if (scheduleStopped) {
                    PreviewActivity.recordFromSchedule = false;
                    MessageSender.send(666666, null, activity.mainHandler);
                }
                MessageSender.send(111111, "", activity.mainHandler);
            }
            if (AppConfig.recordStarted || AppConfig.scheduleRecordStarted) {
                if (AppConfig.scheduleRecordStarted) {
                    PreviewActivity.recordFromSchedule = true;
                }
                AppConfig.recordStarted = false;
                AppConfig.scheduleRecordStarted = false;
                MessageSender.send(111112, "", activity.mainHandler);
            }
            if (AppConfig.timedPhotoStopped) {
                AppConfig.timedPhotoStopped = false;
                MessageSender.send(111113, "", activity.mainHandler);
            }
        }
    }
}
