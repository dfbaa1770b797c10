package com.dorderex.brica.cam.un.activity;

import com.softwinner.un.tool.util.UNTool;
import com.dorderex.brica.cam.ConnectActivity;

class StartStreamRunnable implements Runnable {
    final CameraMain main;

    StartStreamRunnable(CameraMain cameramain) {
        main = cameramain;
    }

    public void run() {
        // Needs ConnectActivity.device to be set, since its session id addresses the stream.
        UNTool.getInstance().sendStartVideoStream(main.videoViewHelper, ConnectActivity.device.getSid());
    }
}
