/*
 * Keeps the activity's wifiStrength icon in line with the current Wi-Fi link: it draws once at
 * construction and again on each broadcast received, mapping the signal to one of four bar images
 * or a no-wifi image.
 */
package com.dorderex.brica.cam.preview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.Logger;

class WifiSignalReceiver extends BroadcastReceiver {

    final PreviewActivity activity;
    private WifiManager wifiManager;

    public WifiSignalReceiver(final PreviewActivity activity) {
        this.activity = activity;
        wifiManager = (WifiManager) activity.getSystemService("wifi");
        updateSignal();
    }

    @SuppressWarnings("deprecation")
    private void updateSignal() {
        // Looks up its own WifiManager instead of using the field set in the constructor.
        WifiManager wifiManager = (WifiManager) activity.getSystemService("wifi");
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo.getBSSID() != null) {
            // Eight levels, 0 to 7, are paired into four images; e.g. level 5 shows wifi_signal_3.
            int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 8);
            Logger.log("Main", (new StringBuilder("SS: ")).append(level).toString());
            // Bars are drawn as the background, so the image is cleared for them to show.
            activity.wifiStrength.setImageDrawable(null);
            switch (level) {
                default:
                    break;
                case 0:
                case 1:
                    activity.wifiStrength.setBackgroundResource(R.drawable.wifi_signal_1);
                    break;
                case 2:
                case 3:
                    activity.wifiStrength.setBackgroundResource(R.drawable.wifi_signal_2);
                    break;
                case 4:
                case 5:
                    activity.wifiStrength.setBackgroundResource(R.drawable.wifi_signal_3);
                    break;
                case 6:
                case 7:
                    activity.wifiStrength.setBackgroundResource(R.drawable.wifi_signal_4);
                    break;
            }
        } else {
            // Without a BSSID the image is set and the background is left as it was.
            activity.wifiStrength.setImageResource(R.drawable.no_wifi);
        }
    }

    public void onReceive(Context context, Intent intent) {
        updateSignal();
    }

}
