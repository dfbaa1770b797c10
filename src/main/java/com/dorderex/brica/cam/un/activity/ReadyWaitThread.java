package com.dorderex.brica.cam.un.activity;

import com.dorderex.brica.cam.CameraApplication;

class ReadyWaitThread extends Thread {
    final CameraMain main;

    ReadyWaitThread(CameraMain cameramain) {
        super();
        main = cameramain;
    }

    public void run() {
        // Waits on videoEnabled, not photoEnabled, polling every 100 ms with no timeout.
        do {
            if (CameraApplication.videoEnabled)
                break;
            try {
                sleep(100L);
            } catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
            }
        } while (true);
        // Posts message 0 once the video flag is true.
        main.handler.obtainMessage(0, 0, 0, null).sendToTarget();
    }
}
