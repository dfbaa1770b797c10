/*
 * Checks the mobile and Wi-Fi networks through ConnectivityManager on every broadcast, without
 * reading the intent. When the checked networks are all down, it shows a connection-stopped dialog
 * whose button ends the app.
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

class NetworkReceiver extends BroadcastReceiver {
	final MovieListActivity activity;

	NetworkReceiver(MovieListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context arg0, Intent arg1) {
		ConnectivityManager manager = (ConnectivityManager) this.activity.activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Despite its name, mWifi holds the mobile network and mGPRS holds the Wi-Fi network.
		NetworkInfo mWifi = manager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo mGPRS = manager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// When mobile info is present, the dialog needs both networks down. On a device that
		// reports no mobile network, only Wi-Fi is checked, and a dropped Wi-Fi shows the dialog.
		if (mWifi != null) {
			if (!mWifi.isConnected() && !mGPRS.isConnected()) {
				AlertDialog wifi2gprsDialog = new AlertDialog.Builder(
						this.activity.activity)
						.setMessage(
								ResourceHelper.getString2(
										this.activity.activity, R.string.camera_connect_stop))
						.setPositiveButton(
								ResourceHelper.getString2(
										this.activity.activity, R.string.ok),
								new ConnectLostOkListener(this)).show();

			}
		} else {
			if (!mGPRS.isConnected()) {
				AlertDialog gprs2wifiDialog = new AlertDialog.Builder(
						this.activity.activity)
						.setMessage(
								ResourceHelper.getString2(
										this.activity.activity,
										R.string.camera_connect_stop))
						.setPositiveButton(
								ResourceHelper.getString2(
										this.activity.activity,
										R.string.ok),
								new ConnectLostRetryListener(
										this)).show();
			}
		}
	}
}
