/*
 * Calls cameraClient.startCapture every 100 ms while the static recording or recordRequested flag
 * is set; interrupts are logged without ending the loop.
 */
package com.dorderex.brica.cam.preview;

class RefreshThread extends Thread {

    final PreviewActivity activity;


    RefreshThread(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (PreviewActivity.recording || PreviewActivity.recordRequested) {
            try {
                sleep(100L);
                activity.cameraClient.startCapture();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
