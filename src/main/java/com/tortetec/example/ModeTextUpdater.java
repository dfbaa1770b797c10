package com.tortetec.example;

import com.tortetec.data.CameraSettings;
import com.dorderex.brica.cam.util.OptionLabels;

class ModeTextUpdater implements Runnable {

    ModeTextUpdater(VideoHeartbeatTask outer, String value) {
        this.outer = outer;
        this.value = value;
    }

    public void run() {
        // A non-numeric value throws NumberFormatException here on the UI thread.
        int mode = Integer.valueOf(value);
        // An out-of-range value keeps the previous currentSetting.
        if (mode < CameraSettings.timerLabels.size()) {
            outer.activity.currentSetting = (String)CameraSettings.timerLabels.get(mode);
        }

        // Zero or less sets recState 1, higher values set 2; states 7 and 8 are never overwritten
        // here.
        if (mode < 1) {
            if (outer.activity.recState != 1 && outer.activity.recState != 7 && outer.activity.recState != 8) {
                outer.activity.recState = 1;
            }
        } else if (outer.activity.recState != 7 && outer.activity.recState != 8) {
            outer.activity.recState = 2;
        }

        String str = OptionLabels.localize(outer.activity.context, outer.activity.currentSetting);
        // An empty localized string means no translation, so the raw setting is shown.
        if (str.equals("")) {
            outer.activity.delayText.setText(outer.activity.currentSetting);
        } else {
            outer.activity.delayText.setText(str);
        }

    }

   final VideoHeartbeatTask outer;
   private final String value;
}
