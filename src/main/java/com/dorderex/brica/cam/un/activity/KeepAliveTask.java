package com.dorderex.brica.cam.un.activity;

import java.util.TimerTask;

import com.dorderex.brica.cam.util.MessageSender;

class KeepAliveTask extends TimerTask {
    final CameraMain main;

    KeepAliveTask(CameraMain cameramain) {
        super();
        this.main = cameramain;
    }

    public void run() {
        // Posts code 5151 with an empty payload to the main handler on every timer tick.
        MessageSender.send(5151, "", this.main.handler);
    }
}
