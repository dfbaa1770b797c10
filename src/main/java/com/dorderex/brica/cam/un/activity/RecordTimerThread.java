package com.dorderex.brica.cam.un.activity;

import android.os.Message;

import com.dorderex.brica.cam.CameraApplication;

class RecordTimerThread extends Thread {
    final CameraMain main;

    RecordTimerThread(CameraMain cameramain) {
        super();
        main = cameramain;
    }

    public void run() {
        // Polls photoEnabled every 100 ms with no timeout before any tick is sent.
        do {
            if (CameraApplication.photoEnabled)
                break;
            try {
                sleep(100L);
            } catch (InterruptedException interruptedexception) {
                interruptedexception.printStackTrace();
            }
        } while (true);
        // Ticks once per second for as long as the mode stays at 3
        do {
            if (CameraApplication.photoQuality != 3)
                break;
            // Message 104 for a second is sent before that second is added to elapsedSeconds.
            Message message = main.handler.obtainMessage();
            message.what = 104;
            main.handler.sendMessage(message);
            try {
                sleep(1000L);
            } catch (InterruptedException interruptedexception1) {
                interruptedexception1.printStackTrace();
            }
            // Counts whole sleeps, so the value can lag wall time by however long message sending
            // and wakeups take.
            main.elapsedSeconds++;
        } while (true);
    }
}
