/*
 * Connectivity receiver that checks network types 0 and 1 on every broadcast and, finding no
 * connection, shows a camera_connect_stop alert whose OK button ends the process through
 * NetworkExitListener or RetryExitListener.
 */
package com.dorderex.brica.cam.preview;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.ResourceHelper;

class NetworkReceiver extends BroadcastReceiver {

    final PreviewActivity activity;

    NetworkReceiver(PreviewActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivitymanager = (ConnectivityManager) activity.activity.getSystemService("connectivity");
        NetworkInfo state = connectivitymanager.getNetworkInfo(0);
        NetworkInfo state1 = connectivitymanager.getNetworkInfo(1);
        // When type-0 info exists, the alert needs both types disconnected; when it is absent,
        // type 1 alone decides.
        if (state != null) {
            if (!state.isConnected() && !state1.isConnected()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
                builder.setMessage(ResourceHelper.getString2(activity.activity, R.string.camera_connect_stop));
                builder.setPositiveButton(ResourceHelper.getString2(activity.activity, R.string.ok), new NetworkExitListener(this)).show();
            }
        } else if (!state1.isConnected()) {
            // Same alert as above, differing only in the listener class; both listeners kill the
            // process.
            AlertDialog.Builder builder1 = new AlertDialog.Builder(activity.activity);
            builder1.setMessage(ResourceHelper.getString2(activity.activity, R.string.camera_connect_stop));
            builder1.setPositiveButton(ResourceHelper.getString2(activity.activity, R.string.ok), new RetryExitListener(this)).show();
        }
    }

}
