package com.dorderex.brica.cam.un.activity;

import android.os.Message;

import com.dorderex.brica.cam.CameraApplication;

class PhotoShotDelayThread extends Thread {
    final CameraMain main;

    PhotoShotDelayThread(CameraMain cameramain) {
        super();
        main = cameramain;
    }

    public void run() {
        try {
            String as[] = main.getResources().getStringArray(com.dorderex.brica.cam.R.array.setting_video_short);
            // The photo_shot setting indexes the label array; an out-of-range value throws and is
            // not caught here.
            String s = as[CameraApplication.netConfig.getPhoto_shot()];
            // The delay in seconds is the number in front of "P/S"
            int i;
            // "OFF" means no delay; a label such as "3P/S" gives 3 seconds, and a label without
            // "P/S" throws.
            if (s.equals("OFF"))
                i = 0;
            else
                i = Integer.valueOf(s.substring(0, s.indexOf("P/S"))).intValue();
            // A delay of 0 still posts message 1000, just without waiting.
            sleep(i * 1000);
            Message message = main.handler.obtainMessage();
            message.what = 1000;
            main.handler.sendMessage(message);
        } catch (InterruptedException interruptedexception) {
            interruptedexception.printStackTrace();
        }
    }
}
