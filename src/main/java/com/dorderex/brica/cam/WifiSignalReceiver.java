/*
 * Shows the Wi-Fi signal strength in PreviewActivity's wifiLevelIcon, once when the receiver is
 * built and again on each broadcast it receives. The RSSI is mapped to one of eight levels, and
 * each pair of levels shares one of four signal drawables. With no BSSID, the no-Wi-Fi image is
 * shown.
 */
package com.dorderex.brica.cam;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.dorderex.brica.cam.util.Logger;

class WifiSignalReceiver extends BroadcastReceiver {
	final PreviewActivity activity;

	public WifiSignalReceiver(PreviewActivity previewActivity) {
		this.activity = previewActivity;
		this.wifiManager = (WifiManager) previewActivity.getSystemService(Context.WIFI_SERVICE);
		updateWifiSignal();
	}

	private WifiManager wifiManager;

	private void updateWifiSignal() {
		final WifiInfo wifiInfo = ((WifiManager) activity
				.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
		
		// A null BSSID is treated as not connected.
		if (wifiInfo.getBSSID() != null) {
			int numberOfLevels = 8;

			// With 8 levels, calculateSignalLevel returns 0 to 7, so the switch covers every
			// result; for example, level 5 shows wifi_signal_3.
			int signalStrength = WifiManager.calculateSignalLevel(
					wifiInfo.getRssi(), numberOfLevels);

			Logger.log("Main", "SS: " + signalStrength);
			// Signal levels are drawn as the background, so the foreground image, such as no_wifi,
			// is cleared first.
			activity.wifiLevelIcon.setImageDrawable(null);

			
			switch (signalStrength) {
			case 0:
			case 1:
				activity.wifiLevelIcon.setBackgroundResource(R.drawable.wifi_signal_1);
				break;
			case 2:
			case 3:
				activity.wifiLevelIcon.setBackgroundResource(R.drawable.wifi_signal_2);
				break;
			case 4:
			case 5:
				activity.wifiLevelIcon.setBackgroundResource(R.drawable.wifi_signal_3);
				break;
			case 6:
			case 7:
				activity.wifiLevelIcon.setBackgroundResource(R.drawable.wifi_signal_4);
				break;
			}
		} else {
			activity.wifiLevelIcon.setImageResource(R.drawable.no_wifi);
		}
	}

	@Override
	public void onReceive(final Context context, final Intent intent) {
		updateWifiSignal();
	}
}
