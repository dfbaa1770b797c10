package com.dorderex.brica.cam.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * The phone's Wi-Fi: the network it is on, scans, and joining a camera's access point.
 */
public class WifiHelper {
	private final WifiManager wifiManager;
	private final ConnectivityManager connectivityManager;

	public WifiHelper(Context context) {
		wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * The camera names its access point after its model, so the model is the SSID without quotes;
	 * null when the phone is on no Wi-Fi.
	 */
	public String getModel() {
		String ssid = getSsid();
		return ssid == null || !isConnectable() ? null : ssid.replace("\"", "");
	}

	/**
	 * The connect mode for an upper-cased model: "CDR" (the Allwinner car recorder SDK) gives 1,
	 * "NVT" (Novatek) gives 8, "ICATCH" gives 30, any other the JSON camera's 7. A mode that fails
	 * is followed by the next one (ConnectActivity.advanceState).
	 */
	public int getCameraType(String model) {
		if (model.contains("CDR"))
			return 1;
		if (model.contains("NVT"))
			return 8;
		if (model.contains("ICATCH"))
			return 30;
		return 7;
	}

	public boolean isConnectable() {
		NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wifi != null && wifi.isConnected();
	}

	/** The SSID as WifiInfo gives it, in quotes. */
	public String getSsid() {
		WifiInfo info = wifiManager.getConnectionInfo();
		return info == null ? null : info.getSSID();
	}

	public String getUid() {
		return getSsid();
	}

	public String getBssid() {
		WifiInfo info = wifiManager.getConnectionInfo();
		return info == null ? null : info.getBSSID();
	}

	/**
	 * The channel of the scanned access point with this BSSID, 0 when the last scan did not see it.
	 */
	public int getChannelForBssid(String bssid) {
		List<ScanResult> results = getScanResults();
		if (results != null) {
			for (ScanResult result : results) {
				if (bssid.equalsIgnoreCase(result.BSSID))
					return result.frequency >= 5000 ? (result.frequency - 5000) / 5 : (result.frequency - 2407) / 5;
			}
		}
		return 0;
	}

	public int getLinkSpeed() {
		WifiInfo info = wifiManager.getConnectionInfo();
		return info == null ? 0 : info.getLinkSpeed();
	}

	public boolean isWifiEnabled() {
		return wifiManager.isWifiEnabled();
	}

	public void enableWifi() {
		wifiManager.setWifiEnabled(true);
	}

	public void startScan() {
		wifiManager.startScan();
	}

	public List<ScanResult> getScanResults() {
		return wifiManager.getScanResults();
	}

	public void reconnect() {
		wifiManager.reconnect();
	}

	/**
	 * A network to join: type 3 is WPA with the password, any other type an open network.
	 */
	public WifiConfiguration createConfiguration(String ssid, String password, int type) {
		WifiConfiguration config = new WifiConfiguration();
		config.SSID = "\"" + ssid + "\"";
		if (type == 3) {
			config.preSharedKey = "\"" + password + "\"";
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
		} else {
			config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
		}
		return config;
	}

	public WifiConfiguration createWifiConfig(String ssid, String password, int type) {
		return createConfiguration(ssid, password, type);
	}

	/** Adds the network and switches to it. */
	public boolean connect(WifiConfiguration config) {
		int netId = wifiManager.addNetwork(config);
		return netId != -1 && wifiManager.enableNetwork(netId, true);
	}

	public boolean addNetwork(WifiConfiguration config) {
		return connect(config);
	}
}
