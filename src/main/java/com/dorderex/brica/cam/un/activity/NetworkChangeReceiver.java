package com.dorderex.brica.cam.un.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorderex.brica.cam.util.ResourceHelper;

class NetworkChangeReceiver extends BroadcastReceiver {
    final CameraMain main;

    NetworkChangeReceiver(CameraMain cameramain) {
        super();
        main = cameramain;
    }

    public void onReceive(Context context, Intent intent) {
        // Runs on every broadcast and re-reads both networks instead of trusting the intent
        // extras.
        ConnectivityManager connectivitymanager = (ConnectivityManager) main.activity.getSystemService("connectivity");
        // 0 = mobile, 1 = wifi
        NetworkInfo networkinfo = connectivitymanager.getNetworkInfo(0);
        NetworkInfo networkinfo1 = connectivitymanager.getNetworkInfo(1);
        android.app.AlertDialog.Builder builder;
        // Without mobile network info only wifi is checked; with it, the dialog appears only if
        // neither network is connected.
        if (networkinfo != null) {
            if (!networkinfo.isConnected() && !networkinfo1.isConnected()) {
                builder = new android.app.AlertDialog.Builder(main.activity);
                builder.setMessage(ResourceHelper.getString2(main.activity, com.dorderex.brica.cam.R.string.camera_connect_stop));
                // Each disconnected broadcast opens a new dialog, and confirming it ends the
                // process.
                builder.setPositiveButton(ResourceHelper.getString2(main.activity, com.dorderex.brica.cam.R.string.ok), new ExitOnNetworkLostListener(this)).show();
            }
        } else
        if (!networkinfo1.isConnected()) {
            builder = new android.app.AlertDialog.Builder(main.activity);
            builder.setMessage(ResourceHelper.getString2(main.activity, com.dorderex.brica.cam.R.string.camera_connect_stop));
            builder.setPositiveButton(ResourceHelper.getString2(main.activity, com.dorderex.brica.cam.R.string.ok), new ExitOnNoNetworkListener(this)).show();
        }
    }
}
