/*
 * Asks cameraClient to capture every 10 s while the activity is resumed; an interrupt during the
 * sleep ends the loop.
 */
package com.dorderex.brica.cam.preview;

class PollThread extends Thread {

    final PreviewActivity activity;
    

    PollThread(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            while (activity.resumed) {
                activity.cameraClient.capture();
                sleep(10000L);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
