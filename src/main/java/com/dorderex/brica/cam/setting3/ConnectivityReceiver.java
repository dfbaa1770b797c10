/*
 * Watches connectivity broadcasts and, when the device has no usable network link, shows a
 * lost-connection alert whose OK button kills the process. Each broadcast asks ConnectivityManager
 * again for the mobile and Wi-Fi entries instead of reading the intent's extras.
 */
package com.dorderex.brica.cam.setting3;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.ResourceHelper;

class ConnectivityReceiver extends BroadcastReceiver {
	final SettingActivity activity;

	ConnectivityReceiver(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager con = (ConnectivityManager) activity.self
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netWorkinfo = con.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo mWifi = con.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// Devices without a mobile radio return null for TYPE_MOBILE, so the else branch judges by
		// Wi-Fi alone; when mobile info exists, the alert needs both links to be down.
		if (netWorkinfo != null){
			if (!netWorkinfo.isConnected() && !mWifi.isConnected()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity.self);
				builder.setMessage(ResourceHelper.getString2(activity.self, R.string.camera_connect_stop));
				builder.setPositiveButton(ResourceHelper.getString2(activity.self, R.string.ok),
						new ConnectLostExitListener(this))
				.show();
			}
		} else {
			// Same alert as above, differing only in its button listener.
			if (!mWifi.isConnected()){
				AlertDialog.Builder builder = new AlertDialog.Builder(activity.self);
				builder.setMessage(ResourceHelper.getString2(activity.self, R.string.camera_connect_stop));
				builder.setPositiveButton(ResourceHelper.getString2(activity.self, R.string.ok),
						new ConnectLostFallbackListener(this))
				.show();
			}
		}
	}
}
