package com.dorderex.brica.cam.un.activity;

import android.os.Message;

import com.dorderex.brica.cam.CameraApplication;

class ReadyNotifyThread extends Thread {
    final CameraMain main;

    ReadyNotifyThread(CameraMain cameramain) {
        super();
        main = cameramain;
    }

    public void run() {
        // Polls photoEnabled every 100 ms with no timeout, then posts message 102 once.
        do {
            if (CameraApplication.photoEnabled)
                break;
            try {
                sleep(100L);
            } catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
            }
        } while (true);
        Message message = main.handler.obtainMessage();
        message.what = 102;
        main.handler.sendMessage(message);
    }
}
