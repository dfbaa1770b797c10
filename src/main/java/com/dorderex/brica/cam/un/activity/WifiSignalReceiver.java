package com.dorderex.brica.cam.un.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dorderex.brica.cam.util.Logger;

class WifiSignalReceiver extends BroadcastReceiver {
    private WifiManager wifiManager;
    final CameraMain main;

    public WifiSignalReceiver(CameraMain cameramain) {
        super();
        main = cameramain;
        wifiManager = (WifiManager) cameramain.getSystemService(Context.WIFI_SERVICE);
        // Sets the icon once at construction, so it is correct before the first broadcast arrives.
        updateSignalLevel();
    }

    /** Maps the wifi signal strength onto one of four icons, or the no-wifi icon when not connected. */
    private void updateSignalLevel() {
        WifiManager wifimanager = (WifiManager) main.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiinfo = wifimanager.getConnectionInfo();
        // A null BSSID means no access point is associated, which shows the no-wifi icon.
        if (wifiinfo.getBSSID() != null) {
            // Eight levels give 0 to 7, and each pair shares an icon, e.g. level 5 shows
            // wifi_signal_3.
            int ss = WifiManager.calculateSignalLevel(wifiinfo.getRssi(), 8);
            Logger.log("Main", (new StringBuilder("SS: ")).append(ss).toString());
            switch (ss) {
                case 2:
                case 3:
                    main.wifiLevel.setImageResource(com.dorderex.brica.cam.R.drawable.wifi_signal_2);
                    break;
                case 4:
                case 5:
                    main.wifiLevel.setImageResource(com.dorderex.brica.cam.R.drawable.wifi_signal_3);
                    break;
                case 6:
                case 7:
                    main.wifiLevel.setImageResource(com.dorderex.brica.cam.R.drawable.wifi_signal_4);
                    break;
                case 0:
                case 1:
                    main.wifiLevel.setImageResource(com.dorderex.brica.cam.R.drawable.wifi_signal_1);
                    break;
            }
        } else {
            main.wifiLevel.setImageResource(com.dorderex.brica.cam.R.drawable.no_wifi);
        }
    }

    public void onReceive(Context context, Intent intent) {
        // Any broadcast this receiver gets re-evaluates the icon; the intent itself is not read.
        updateSignalLevel();
    }
}
