package com.dorderex.brica.cam.un.activity;

import com.dorderex.brica.cam.CameraApplication;

class StartupThread extends Thread {
    final CameraMain main;

    StartupThread(CameraMain cameramain) {
        super();
        main = cameramain;
    }

    public void run() {
        // Polls photoEnabled every 200 ms with no timeout.
        do {
            if (CameraApplication.photoEnabled)
                break;
            try {
                sleep(200L);
            } catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
            }
        } while (true);
        // captureBusy is cleared before sendPendingFile runs.
        main.captureBusy = false;
        main.sendPendingFile();
    }
}
