/*
 * Shows the sizeLabels entry indexed by the heartbeat's key 1002 value in top_resolution, on the
 * UI thread; VideoHeartbeatTask posts it only when currentMode is 0.
 */
package com.tortetec.example;

import android.util.Log;

import com.tortetec.data.CameraSettings;

class ResolutionTextUpdater implements Runnable {

    ResolutionTextUpdater(VideoHeartbeatTask outer, String value) {
      this.outer = outer;
      this.value = value;
   }

   public void run() {
      Log.e("", "aaa val = " + value);
      outer.activity.top_resolution.setText((CharSequence)CameraSettings.sizeLabels.get(Integer.valueOf(value)));
   }

    final VideoHeartbeatTask outer;
    private final String value;
}
