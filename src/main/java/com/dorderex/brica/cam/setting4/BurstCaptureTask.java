/*
 * Timer task that starts a capture on the owner's camera controller once per run, then cancels
 * itself when its burst count is used up.
 */
package com.dorderex.brica.cam.setting4;

import com.dorderex.brica.cam.common.Logger;

import java.util.TimerTask;

class BurstCaptureTask extends TimerTask {
    final CaptureService owner;

    private int remainingBursts;

    public BurstCaptureTask(final CaptureService owner, final int bursts) {
        this.owner = owner;
        remainingBursts = bursts;
    }

    @Override
    public void run() {
        // With bursts 3, runs one to three each start a capture; run four finds 0 and cancels.
        if (remainingBursts > 0) {
            Logger.log("[Normal] -- CameraCaptureThread: ", "CaptureAudioTask remainBurstNumer ="
                    + remainingBursts);
            owner.cameraController.start();
            --remainingBursts;
        } else {
            cancel();
        }
    }
}
