/*
 * Keeps the Main activity's Wi-Fi signal icon in step with the current connection, drawing it once
 * on construction and again on every broadcast received. The RSSI from WifiManager is scaled to
 * eight levels, and each pair of levels shares one of four icons.
 */
package com.dorderex.brica.cam.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.common.Logger;

class WifiSignalReceiver extends BroadcastReceiver
{
    final Main activity;
    private WifiManager wifiManager;
    public WifiSignalReceiver(Main main)
    {
        activity = main;
        wifiManager = (WifiManager) main
                .getSystemService(Context.WIFI_SERVICE);
        updateSignalIcon();
    }

    private void updateSignalIcon()
    {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // A null BSSID means no access point is connected, so the icon is left unchanged.
        if (null != wifiInfo.getBSSID()) {
            int levelCount = 8;
            // Maps RSSI to levels 0 through 7; for example level 5 falls in the 4 and 5 pair and
            // shows wifi_signal_3.
            int signalStrength = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), levelCount);
            Logger.log("Main","SS: "+signalStrength);
            switch (signalStrength) {
            case 0:
            case 1:
                activity.wifiSignalView.setImageResource(R.drawable.wifi_signal_1);
                break;

            case 2:
            case 3:
                activity.wifiSignalView.setImageResource(R.drawable.wifi_signal_2);
                break;

            case 4:
            case 5:
                activity.wifiSignalView.setImageResource(R.drawable.wifi_signal_3);
                break;

            case 6:
            case 7:
                activity.wifiSignalView.setImageResource(R.drawable.wifi_signal_4);
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Every broadcast triggers a fresh read of the connection, whatever the intent holds.
        updateSignalIcon();
    }
}
