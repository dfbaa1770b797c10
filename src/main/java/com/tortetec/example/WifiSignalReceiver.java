/*
 * Keeps VideoActivity's Wi-Fi level icon in step with the connection: the constructor draws it
 * once, and each received broadcast redraws it. The signal is read from WifiManager's connection
 * info and bucketed into four strength icons. A separate no_wifi image is used when there is no
 * BSSID.
 */
package com.tortetec.example;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.Logger;

class WifiSignalReceiver extends BroadcastReceiver {

    private WifiManager wifiManager;

    public WifiSignalReceiver(VideoActivity activity) {
         this.activity = activity;
         this.wifiManager = (WifiManager)activity.getSystemService("wifi");
         this.updateSignalIcon();
      }

      private void updateSignalIcon() {
         WifiManager wifiManager = (WifiManager)activity.getSystemService(Context.WIFI_SERVICE);
         WifiInfo wifiInfo = wifiManager.getConnectionInfo();
         // A null BSSID means no access point is associated, so the no_wifi image is shown
         // instead.
         if(wifiInfo.getBSSID() != null) {
            // CalculateSignalLevel maps the RSSI onto levels 0 to 7, and pairs of levels share an
            // icon, so level 5 gives wifi_signal_3.
            int ss = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 8);
            Logger.log("Main", "SS: " + ss);
            // The strength icons are set as the background, so the image drawable is cleared
            // first; otherwise an earlier no_wifi image would be drawn over them.
            activity.imageView_wifi_level.setImageDrawable(null);
            switch(ss) {
            case 0:
            case 1:
               activity.imageView_wifi_level.setBackgroundResource(R.drawable.wifi_signal_1);
               break;
            case 2:
            case 3:
               activity.imageView_wifi_level.setBackgroundResource(R.drawable.wifi_signal_2);
               break;
            case 4:
            case 5:
               activity.imageView_wifi_level.setBackgroundResource(R.drawable.wifi_signal_3);
               break;
            case 6:
            case 7:
               activity.imageView_wifi_level.setBackgroundResource(R.drawable.wifi_signal_4);
            }
         } else {
            activity.imageView_wifi_level.setImageResource(R.drawable.no_wifi);
         }

      }

      public void onReceive(Context context, Intent intent) {
         this.updateSignalIcon();
      }

    final VideoActivity activity;
}
