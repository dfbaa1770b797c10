package com.tortetec.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.lang.reflect.Method;

public class WifiApManager {

	Context context;

	/**
	 * The context is kept because ArpScanTask reads it to post its result to the main looper.
	 */
	public WifiApManager(Context context) {
		super();
		this.context = context;
		wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
		connectivityManager = (ConnectivityManager) this.context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

	}

	private final WifiManager wifiManager;
	private final ConnectivityManager connectivityManager;

	// try to get BSSID from connected Wifi network

	public String getConnectedBssid() {
		NetworkInfo wifiInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiInfo.isConnected()) {
			WifiInfo connectedWifi = wifiManager.getConnectionInfo();
			return connectedWifi.getBSSID();
		}
		return null;
	}

	// try to find the Access Point IP with given BSSID
	// using "arp" file, it works only if the device is connected to the AP

	public void startArpScan(String expectedBssid, boolean singleCall,
			ResultCallback callback) {
		// Runs on its own thread. The callback arrives on the main thread with the found IP, or
		// null. With singleCall, the ARP table is read only once.
		Thread t = new Thread(new ArpScanTask(this, expectedBssid, singleCall,
				callback));
		t.start();
	}

	/**
	 * Called through reflection. Enabling the AP switches station Wi-Fi off first, and disabling
	 * it switches Wi-Fi back on afterwards. Any exception is logged and returns false.
	 */
	public boolean setWifiApEnabled(WifiConfiguration wifiConfig, boolean enabled) {
		try {
			if (enabled) { // disable WiFi before enabling the AP
				wifiManager.setWifiEnabled(false);
			}
			Method method = wifiManager.getClass().getMethod(
					"setWifiApEnabled", WifiConfiguration.class, boolean.class);
			boolean result = (Boolean) method
					.invoke(wifiManager, wifiConfig, enabled);
			if (!enabled) {
				wifiManager.setWifiEnabled(true);
			}
			return result;
		} catch (Exception e) {
			Log.e(this.getClass().toString(), "", e);
			return false;
		}
	}

	/**
	 * Gets the Wi-Fi AP state.
	 * 
	 * @return the matching {@link WifiApState}, or
	 *         {@link WifiApState#WIFI_AP_STATE_FAILED} on error
	 */
	public WifiApState getWifiApState() {
		try {
			Method method = wifiManager.getClass().getMethod("getWifiApState");
			int tmp = ((Integer) method.invoke(wifiManager));
			// map values of 10 and above onto the enum range
			if (tmp >= 10) {
				tmp = tmp - 10;
			}
			// Example: a platform value of 13 becomes 3, which is WIFI_AP_STATE_ENABLED. An index
			// outside 0-4 throws and falls through to FAILED.
			return WifiApState.class.getEnumConstants()[tmp];
		} catch (Exception e) {
			Log.e(this.getClass().toString(), "", e);
			return WifiApState.WIFI_AP_STATE_FAILED;
		}
	}

	/**
	 * The AP configuration now in use, to be handed back to setApModeWithCallback; null if the
	 * reflective call throws.
	 */
	public WifiConfiguration getSavedState() {
		try {
			Method method = wifiManager.getClass().getMethod(
					"getWifiApConfiguration");
			return (WifiConfiguration) method.invoke(wifiManager);
		} catch (Exception e) {
			Log.e(this.getClass().toString(), "", e);
			return null;
		}
	}

	/**
	 * Switches the AP with the given configuration, then finds the camera by the MAC stored as
	 * "device_mac" and hands its IP, or null, to the callback on the main thread.
	 */
	public void setApModeWithCallback(WifiConfiguration wifiConfig, boolean enabled,
			ResultCallback callback) {
		setWifiApEnabled(wifiConfig, enabled);
		String mac = context.getSharedPreferences("device_info", Context.MODE_PRIVATE)
				.getString("device_mac", null);
		startArpScan(mac, false, callback);
	}

	/**
	 * Returns null if the reflective call throws.
	 */
	public String getWifiApSsid() {
		String ssid = null;
		try {
			Method method = wifiManager.getClass().getMethod(
					"getWifiApConfiguration");
			WifiConfiguration config = (WifiConfiguration) method
					.invoke(wifiManager);
			ssid = config.SSID;
		} catch (Exception e) {
			Log.e(this.getClass().toString(), "", e);
		}
		return ssid;
	}

	/**
	 * Returns null if the reflective call throws.
	 */
	public String getWifiApPassword() {
		String key = null;
		try {
			Method method = wifiManager.getClass().getMethod(
					"getWifiApConfiguration");
			WifiConfiguration config = (WifiConfiguration) method
					.invoke(wifiManager);
			key = config.preSharedKey;
		} catch (Exception e) {
			Log.e(this.getClass().toString(), "", e);
		}
		return key;
	}

}
