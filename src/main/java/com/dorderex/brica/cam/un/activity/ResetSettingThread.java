package com.dorderex.brica.cam.un.activity;

import com.dorderex.brica.cam.CameraApplication;

class ResetSettingThread extends Thread {
    final CameraSettingHandler handler;

    ResetSettingThread(CameraSettingHandler camerasettinghandler) {
        super();
        handler = camerasettinghandler;
    }

    public void run() {
        // Polls photoEnabled every 100 ms with no timeout until it turns true again.
        do {
            if (CameraApplication.photoEnabled)
                break;
            try {
                sleep(100L);
            } catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
            }
        } while (true);
        // Command 0 is posted only after the flag is seen true.
        handler.settings.postCommand(0);
    }
}
