/*
 * Posted to the UI thread when a heartbeat gets no status, and calls showStatus(true) on the video
 * screen.
 */
package com.tortetec.example;

class HeartbeatFailRunnable implements Runnable {

    HeartbeatFailRunnable(VideoHeartbeatTask outer) {
        this.outer = outer;
    }

    public void run() {
        outer.activity.showStatus(true);
    }

    final VideoHeartbeatTask outer;
}
