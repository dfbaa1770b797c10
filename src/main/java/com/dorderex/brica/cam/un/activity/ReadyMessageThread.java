package com.dorderex.brica.cam.un.activity;

import android.os.Message;

import com.dorderex.brica.cam.CameraApplication;

class ReadyMessageThread extends Thread {
    final CameraMain main;

    ReadyMessageThread(CameraMain cameramain) {
        super();
        main = cameramain;
    }

    public void run() {
        // Polls photoEnabled every 100 ms with no timeout, so the thread lives until the flag
        // turns true.
        do {
            if (CameraApplication.photoEnabled)
                break;
            try {
                sleep(100L);
            } catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
            }
        } while (true);
        // Posts message 106 exactly once, after the flag is seen true.
        Message message = main.handler.obtainMessage();
        message.what = 106;
        main.handler.sendMessage(message);
    }
}
