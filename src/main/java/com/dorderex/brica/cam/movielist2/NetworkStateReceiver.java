/*
 * Connectivity receiver for the image review screen that shows a connection-lost alert when no
 * usable network remains. It asks ConnectivityManager for the mobile and Wi-Fi network info. When
 * mobile info exists, the alert appears only if neither network is connected; when it does not,
 * the alert appears whenever Wi-Fi is not connected. Either alert has a single OK button whose
 * listener kills the app process, so confirming it ends the app.
 */
package com.dorderex.brica.cam.movielist2;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.ResourceHelper;

class NetworkStateReceiver extends BroadcastReceiver {

    final ReviewsImageFragment activity;

    NetworkStateReceiver(ReviewsImageFragment miReviewsImageActivity) {
        this.activity = miReviewsImageActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The system service comes from the static hostActivity, not the context passed in, so
        // hostActivity must be set before a broadcast arrives.
        ConnectivityManager connectivityManager = (ConnectivityManager) ReviewsImageFragment.hostActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = connectivityManager
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A null mobile info means the device reports no mobile network type, so only Wi-Fi
        // decides.
        if (mobNetInfo != null) {
            if (!mobNetInfo.isConnected()
                    && !wifiNetInfo.isConnected()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        ReviewsImageFragment.hostActivity);
                builder.setMessage(
                        ResourceHelper.getString2(ReviewsImageFragment.hostActivity,
                                R.string.camera_connect_stop))
                        .setPositiveButton(
                                ResourceHelper.getString2(ReviewsImageFragment.hostActivity,
                                        R.string.ok),
                                new ExitAppListener(this)).show();
            }
        } else {
            if (!wifiNetInfo.isConnected()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        ReviewsImageFragment.hostActivity);
                builder.setMessage(
                        ResourceHelper.getString2(ReviewsImageFragment.hostActivity,
                                R.string.camera_connect_stop))
                        .setPositiveButton(
                                ResourceHelper.getString2(ReviewsImageFragment.hostActivity,
                                        R.string.ok),
                                new ExitAppRetryListener(this)).show();
            }
        }
    }
}
