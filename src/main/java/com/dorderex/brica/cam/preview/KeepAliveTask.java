/*
 * Timer task that hands code 5151, an empty string and the activity's eventHandler to
 * MessageSender.send each time the timer fires.
 */
package com.dorderex.brica.cam.preview;

import com.dorderex.brica.cam.util.MessageSender;

import java.util.TimerTask;

class KeepAliveTask extends TimerTask {

    final PreviewActivity activity;

    KeepAliveTask(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MessageSender.send(5151, "", activity.eventHandler);
    }
}
