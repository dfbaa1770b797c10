/*
 * Broadcast receiver that rechecks connectivity on each broadcast. When the link is gone, it shows
 * a dialog whose OK button kills the app. It reads network type 0 (mobile) and type 1 (wifi) from
 * ConnectivityManager. The dialog appears when both are disconnected, or when there is no mobile
 * info and wifi is disconnected.
 */
package com.dorderex.brica.cam;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorderex.brica.cam.util.ResourceHelper;

class PreviewNetworkReceiver extends BroadcastReceiver {
    final PreviewActivity activity;

    PreviewNetworkReceiver(PreviewActivity previewActivity) {
        super();
        activity = previewActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.activity.getSystemService("connectivity");
        NetworkInfo mNetwork = connectivityManager.getNetworkInfo(0);
        NetworkInfo wNetwork = connectivityManager.getNetworkInfo(1);
        // getNetworkInfo returns null for type 0 when the device has no mobile network, so that
        // case tests wifi alone. The two branches use different listener classes whose clicks do
        // the same thing.
        if (mNetwork != null) {
            if (!mNetwork.isConnected() && !wNetwork.isConnected()) {
                AlertDialog.Builder buildNetError = new AlertDialog.Builder(activity.activity);
                buildNetError.setMessage(ResourceHelper.getString2(activity.activity, R.string.camera_connect_stop));
                buildNetError.setPositiveButton(ResourceHelper.getString2(activity.activity, R.string.ok), new NetworkStopFirstListener(this)).show();
                return;
            }
            return;
        } else if (!wNetwork.isConnected()) {
            AlertDialog.Builder buildNetWifiError = new AlertDialog.Builder(activity.activity);
            buildNetWifiError.setMessage(ResourceHelper.getString2(activity.activity, R.string.camera_connect_stop));
            buildNetWifiError.setPositiveButton(ResourceHelper.getString2(activity.activity, R.string.ok), new NetworkStopSecondListener(this)).show();
        }
    }
}
