/*
 * While the activity is resumed, calls cameraController.capture every 10 s, with the first call at
 * once. resumed is only rechecked after each sleep, and an interrupt ends the loop for good.
 */
package com.dorderex.brica.cam;

class PreviewHeartbeatThread extends Thread {
    final PreviewActivity activity;

    PreviewHeartbeatThread(PreviewActivity previewActivity) {
        super();
        activity = previewActivity;
    }

    @Override
    public void run() {
        try {
            while (activity.resumed) {
                activity.cameraController.capture();
                sleep(10000L);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
