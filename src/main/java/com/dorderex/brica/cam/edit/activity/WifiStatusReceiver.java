/*
 * Broadcast receiver that asks VideoPlayerActivity to rescan Wi-Fi once when it is created and
 * again on every broadcast it receives, logging each call.
 */
package com.dorderex.brica.cam.edit.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.util.Log;

class WifiStatusReceiver extends BroadcastReceiver {
	private WifiManager wifiManager;
	final VideoPlayerActivity activity;

	public WifiStatusReceiver(VideoPlayerActivity paramVideoPlayerActivity) {
		this.activity = paramVideoPlayerActivity;
		Log.e("", "WifiSSReceiver WifiSSReceiver");
		// "wifi" is the value of Context.WIFI_SERVICE.
		this.wifiManager = ((WifiManager) this.activity
				.getSystemService("wifi"));
		// The scan runs at construction, before any broadcast arrives, so state is refreshed as
		// soon as the receiver exists.
		changeWifiStatusIcon();
	}

	private void changeWifiStatusIcon() {
		Log.e("", "WifiSSReceiver changeWifiStatusIcon");
		this.activity.scanWifi();
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		Log.e("", "WifiSSReceiver onReceive");
		changeWifiStatusIcon();
	}

	@Override
	public IBinder peekService(Context paramContext, Intent paramIntent) {
		Log.e("", "WifiSSReceiver peekService");
		// Only adds logging to the default service lookup.
		return super.peekService(paramContext, paramIntent);
	}
}
