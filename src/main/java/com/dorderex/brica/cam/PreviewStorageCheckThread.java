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
            // Each 20 s round asks for free storage and waits 10 s. If freeSpace is still 0, it
            // posts 555555 with storageReady cleared so no_sdcard shows. An interrupt in the first
            // wait only skips that check; one in the second wait ends the thread.
            while (activity.resumed) {
                activity.storageReady = true;
                MessageSender.send(555555, null, activity.mainHandler);
                try {
                    sleep(10000L);
                    if (activity.freeSpace == 0) {
                        activity.storageReady = false;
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
