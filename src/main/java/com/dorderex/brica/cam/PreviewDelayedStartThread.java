/*
 * Background thread that posts 222222 to the main handler, which shows the loading view, then
 * waits 1.2 s and posts 333333 to hide it. An interrupt during the wait skips the hide.
 */
package com.dorderex.brica.cam;

import com.dorderex.brica.cam.util.MessageSender;

class PreviewDelayedStartThread extends Thread {
    final PreviewActivity activity;

    PreviewDelayedStartThread(PreviewActivity previewActivity) {
        super();
        activity = previewActivity;
    }

    @Override
    public void run() {
        try {
            MessageSender.send(222222, "", activity.mainHandler);
            sleep(1200L);
            MessageSender.send(333333, "", activity.mainHandler);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
