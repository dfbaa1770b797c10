/*
 * On every broadcast it receives, checks the mobile and Wi-Fi connections through
 * ConnectivityManager. If the device has lost its connection, it shows a dialog saying the camera
 * connection stopped, and its OK button kills the app.
 */
package com.dorderex.brica.cam.movielist;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.ResourceHelper;

/**
 * Network state of broadcastreceiver
 */
class NetworkReceiver extends BroadcastReceiver {
	final VideoViewBufferActivity activity;
	NetworkReceiver(VideoViewBufferActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context arg0, Intent arg1) {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) activity.activity.
				getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobNetInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiNetInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// When mobile network info exists, the dialog appears only if both mobile and Wi-Fi are
		// down. When it does not exist, Wi-Fi alone decides.
		if(mobNetInfo != null){
			if(!(mobNetInfo.isConnected()) && !(wifiNetInfo.isConnected())){
				AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
				builder.setMessage(ResourceHelper.getString2(activity.activity,
						R.string.camera_connect_stop));  
				builder.setPositiveButton(ResourceHelper.getString2(activity.activity,
						R.string.ok), new ExitAppPositiveListener(this)).show();
			}
		}else{
			if(!(wifiNetInfo.isConnected())){
				AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity);
				builder.setMessage(ResourceHelper.getString2(activity.activity,
						R.string.camera_connect_stop));  
				// Both branches use a listener that dismisses the dialog and kills the process, so
				// the two dialogs behave the same.
				builder.setPositiveButton(ResourceHelper.getString2(activity.activity,
						R.string.ok), new ExitAppNegativeListener(this)).show();
			}
		}
	}
}
