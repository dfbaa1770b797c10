package com.dorderex.brica.cam.host;

import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

/** The phone's own hotspot is off, as when it is on the camera's Wi-Fi (Robolectric reports 0, "disabling"). */
@Implements(WifiManager.class)
public class ShadowHotspotOff extends ShadowWifiManager {
	@Implementation
	protected int getWifiApState() {
		return 11; // WifiManager.WIFI_AP_STATE_DISABLED, hidden in the SDK
	}
}
