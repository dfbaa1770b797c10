/*
 * Fills the SSID and password labels. The values read from settings are replaced at once, so the
 * connected network's SSID and a mask are what stay on screen.
 */
package com.tortetec.example;

import android.net.wifi.WifiInfo;

import java.util.Map;

class WifiInfoUpdater implements Runnable {
	final MenuActivity activity;
	private final Map settings;
	private final WifiInfo wifiInfo;
	
	WifiInfoUpdater(MenuActivity activity, Map settings, WifiInfo wifiInfo) {
		this.activity = activity;
		this.settings = settings;
		this.wifiInfo = wifiInfo;
	}
	
	public void run() {
		// Each settings read calls toString on the map value, so a missing "ssid" or "passphrase"
		// key throws NullPointerException.
		activity.ssidView.setText(settings.get("ssid").toString());
		// the connected SSID comes wrapped in quotes; strip them
		activity.ssidView.setText(wifiInfo.getSSID().subSequence(1, wifiInfo.getSSID().length()-1));
		activity.passwordView.setText(settings.get("passphrase").toString());
		activity.passwordView.setText("********");
	}
}
