package com.dorderex.brica.cam;

import com.dorderex.brica.cam.util.MessageSender;

class PreviewStorageCheckThread extends Thread {
    final PreviewActivity activity;

    PreviewStorageCheckThread(PreviewActivity previewActivity) {
        super();
        activity = previewActivity;
    }

    @Override
    public void run() {
        try {
            // Each 20 s round asks for free storage and waits 10 s. If ConfigThread is still 0, it
            // posts 555555 with ResumeThread cleared so no_sdcard shows. An interrupt in the first
            // wait only skips that check; one in the second wait ends the thread.
            while (activity.resumed) {
                activity.ResumeThread = true;
                MessageSender.send(555555, null, activity.mainHandler);
                try {
                    sleep(10000L);
                    if (activity.ConfigThread == 0) {
                        activity.ResumeThread = false;
                        MessageSender.send(555555, null, activity.mainHandler);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                sleep(10000L);
            }
        } catch (InterruptedException e2) {
            e2.printStackTrace();
        }
    }
}
