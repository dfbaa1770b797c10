/*
 * Applies the heartbeat's key 2003 value on the UI thread. It maps the value to a timer label,
 * derives modeType, and shows the localized label in delayText.
 */
package com.tortetec.example;

import com.tortetec.data.CameraSettings;
import com.dorderex.brica.cam.util.OptionLabels;

class ModeTextUpdater implements Runnable {

    ModeTextUpdater(VideoHeartbeatTask outer, String value) {
        this.outer = outer;
        this.value = value;
    }

    public void run() {
        // Value must be a decimal integer string, or Integer.valueOf throws; an index past the end
        // of timerLabels keeps the previous loopRecDefaultValue.
        int mode = Integer.valueOf(value);
        if (mode < CameraSettings.timerLabels.size()) {
            outer.activity.loopRecDefaultValue = (String)CameraSettings.timerLabels.get(mode);
        }

        // ModeType 7 and 8 are never overwritten here; otherwise a value below 1 gives 1 and
        // anything higher gives 2, so value "3" with modeType 1 becomes 2.
        if (mode < 1) {
            if (outer.activity.modeType != 1 && outer.activity.modeType != 7 && outer.activity.modeType != 8) {
                outer.activity.modeType = 1;
            }
        } else if (outer.activity.modeType != 7 && outer.activity.modeType != 8) {
            outer.activity.modeType = 2;
        }

        String str = OptionLabels.localize(outer.activity._this, outer.activity.loopRecDefaultValue);
        // An empty localization falls back to the raw label.
        if (str.equals("")) {
            outer.activity.delayText.setText(outer.activity.loopRecDefaultValue);
        } else {
            outer.activity.delayText.setText(str);
        }

    }

   final VideoHeartbeatTask outer;
   private final String value;
}
