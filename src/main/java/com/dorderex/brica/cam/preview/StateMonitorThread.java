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
        // Loops without sleeping while resumed, so the flags are rechecked continuously.
        while (activity.resumed) {
            if (AppConfig.flagS || AppConfig.flagT || AppConfig.flagU
                || AppConfig.flagV || AppConfig.flagW || AppConfig.flagX) {
                MessageSender.send(123321, null, activity.eventHandler);
                AppConfig.flagS = false;
                AppConfig.flagT = false;
                AppConfig.flagU = false;
                AppConfig.flagV = false;
                AppConfig.flagW = false;
                AppConfig.flagX = false;
                MessageSender.send(111111, "", activity.eventHandler);
            }
            if (AppConfig.flagP || AppConfig.flagQ || AppConfig.flagR) {
                // Only flagQ also raises recordRequested, which keeps RefreshThread's loop going.
                if (AppConfig.flagQ) {
                    PreviewActivity.recordRequested = true;
                }
                AppConfig.flagP = false;
                AppConfig.flagQ = false;
                AppConfig.flagR = false;
                MessageSender.send(111112, "", activity.eventHandler);
            }
            // flagY is cleared before 111113 is posted, so each setting is reported once.
            if (AppConfig.flagY) {
                AppConfig.flagY = false;
                MessageSender.send(111113, "", activity.eventHandler);
            }
        }
    }
}
