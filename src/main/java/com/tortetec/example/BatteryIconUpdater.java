/*
 * Runs on the UI thread after VideoHeartbeatTask stores a battery reply in activity.deviceInfo,
 * and swaps the battery icon to the drawable that matches that string code.
 */
package com.tortetec.example;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.ResourceHelper;
import com.dorderex.brica.cam.util.ToastHelper;

class BatteryIconUpdater implements Runnable {

    BatteryIconUpdater(VideoHeartbeatTask outer) {
        this.outer = outer;
    }

    public void run() {
        // A String switch compares with equals and throws on null, so the heartbeat posts this
        // only after checking deviceInfo is non-null; codes "1" and "2" share one icon, and
        // unknown codes leave the icon unchanged.
        switch(outer.activity.deviceInfo) {
            case "0":
                outer.activity.iv_battery.setImageResource(R.drawable.battery_3_nor);
                break;
            case "1":
            case "2":
                outer.activity.iv_battery.setImageResource(R.drawable.battery_2_nor);
                break;
            case "3":
                outer.activity.iv_battery.setImageResource(R.drawable.battery_0_nor);
                // Only code "3" also shows the low_power toast, and it does so on every heartbeat
                // that reports it.
                ToastHelper.showToast(outer.activity._this, ResourceHelper.getString2(outer.activity._this, R.string.low_power));
                break;
            case "4":
                outer.activity.iv_battery.setImageResource(R.drawable.battery_1_nor);
                break;
            case "5":
                outer.activity.iv_battery.setImageResource(R.drawable.battery_charging);
        }
    }

    final VideoHeartbeatTask outer;
}
