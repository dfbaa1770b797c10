/*
 * While the activity is resumed, sets the static ready flag and reports 555555, then after 10 s
 * reports again with ready cleared if freeSpace is 0.
 */
package com.dorderex.brica.cam.preview;

import com.dorderex.brica.cam.util.MessageSender;

class HeartbeatThread extends Thread {

    final PreviewActivity activity;
    

    HeartbeatThread(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            while (activity.resumed) {
                PreviewActivity.ready = true;
                MessageSender.send(555555, null, activity.eventHandler);
                // An interrupt during this first sleep is logged and the cycle goes on; one during
                // the second sleep ends the thread.
                try {
                    sleep(10000L);
                    if (activity.freeSpace == 0) {
                        PreviewActivity.ready = false;
                        MessageSender.send(555555, null, activity.eventHandler);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Each cycle takes about 20 s, so resumed is rechecked only that often.
                sleep(10000L);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
