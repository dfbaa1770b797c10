/*
 * Moves the EV seek bar to the integer in value, the heartbeat's key 2005 setting, on the UI
 * thread; a non-numeric value throws NumberFormatException.
 */
package com.tortetec.example;

class ProgressBarUpdater implements Runnable {

    ProgressBarUpdater(VideoHeartbeatTask outer, String value) {
      this.outer = outer;
        this.value = value;
    }

    public void run() {
      outer.activity.sb_ev_adjust.setProgress(Integer.valueOf(value));
    }

    final VideoHeartbeatTask outer;
    private final String value;
}
