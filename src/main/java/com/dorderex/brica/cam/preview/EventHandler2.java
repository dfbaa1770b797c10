/*
 * Handler that reacts to event 0x104, read from each message's data bundle, by requeuing message 2
 * on the activity's handler2.
 */
package com.dorderex.brica.cam.preview;

import android.os.Handler;
import android.os.Message;

class EventHandler2 extends Handler {

    final PreviewActivity activity;


    EventHandler2(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg == null || msg.getData() == null) {
            return;
        }
        // A bundle without an "event" key reads as 0 and falls to default, which does nothing.
        switch (msg.getData().getInt("event")) {
            case 0x104:
                // Removing before sending keeps repeated 0x104 events from stacking up copies of
                // message 2.
                activity.handler2.removeMessages(2);
                activity.handler2.sendEmptyMessage(2);
                break;
            default:
                break;
        }
    }

}
