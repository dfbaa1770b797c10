/*
 * Timer task that flips the activity's blinkOn flag on each run. It calls turnLED(2, 1) when the
 * flag goes to false and turnLED(2, 0) when it goes to true.
 */
package com.dorderex.brica.cam.Activity;

import java.util.TimerTask;

class BlinkTask extends TimerTask {

    final Main activity;

    BlinkTask(Main main) {
        this.activity = main;
    }

    public void run() {
        if (activity.blinkOn) {
            activity.blinkOn = false;
            activity.turnLED(2, 1);
        } else {
            activity.blinkOn = true;
            activity.turnLED(2, 0);
        }
    }
}
