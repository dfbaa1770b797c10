/*
 * Reacts to connectivity broadcasts for VideoActivity. On each broadcast it checks the mobile and
 * Wi-Fi networks through ConnectivityManager. When no usable connection remains, it shows a
 * camera_connect_stop dialog whose only button kills the process.
 */
package com.tortetec.example;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.ResourceHelper;

class NetworkStateReceiver extends BroadcastReceiver {

    NetworkStateReceiver(VideoActivity activity) {
         this.activity = activity;
      }

      public void onReceive(Context context, Intent intent) {
         ConnectivityManager cm = (ConnectivityManager)activity._this.getSystemService("connectivity");

          // Types 0 and 1 are ConnectivityManager.TYPE_MOBILE and TYPE_WIFI; getNetworkInfo
          // returns null for a type the device does not have.
          NetworkInfo mi = cm.getNetworkInfo(0);
          NetworkInfo wi = cm.getNetworkInfo(1);
          // With mobile network info present, both links must be down to show the dialog; without
          // it, the Wi-Fi state alone decides.
          if(mi != null) {
              if(!mi.isConnected() && !wi.isConnected()) {
                  AlertDialog.Builder builder = (new AlertDialog.Builder(activity._this)).setMessage(ResourceHelper.getString2(activity._this, R.string.camera_connect_stop));
                  // Each broadcast that finds no connection builds and shows a new dialog, so
                  // repeated broadcasts can stack several of them.
                  builder.setPositiveButton(ResourceHelper.getString2(activity._this, R.string.ok), new ExitOnClickListener(this)).show();
              }
          } else if(!wi.isConnected()) {
              AlertDialog.Builder builder = (new AlertDialog.Builder(activity._this)).setMessage(ResourceHelper.getString2(activity._this, R.string.camera_connect_stop));
              builder.setPositiveButton(ResourceHelper.getString2(activity._this, R.string.ok), new ExitOnClickListenerAlt(this)).show();
          }

      }

    final VideoActivity activity;
}
