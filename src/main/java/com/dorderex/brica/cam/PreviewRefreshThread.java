/*
 * While a timed or scheduled recording is active, calls cameraController.startCapture every 300
 * ms. The static flags are rechecked each round, and an interrupt only skips that round's call.
 */
package com.dorderex.brica.cam;

class PreviewRefreshThread extends Thread {
    final PreviewActivity activity;

    PreviewRefreshThread(PreviewActivity previewActivity) {
        super();
        activity = previewActivity;
    }

    @Override
    public void run() {
        while (PreviewActivity.timedRecording || PreviewActivity.recordFromSchedule) {
            try {
                sleep(300L);
                activity.cameraController.startCapture();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
