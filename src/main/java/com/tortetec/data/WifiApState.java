/*
 * Order matters: WifiApManager.getWifiApState picks a constant by indexing this declaration order
 * with the platform integer.
 */
package com.tortetec.data;

/**
 * WIFI_AP_STATE_DISABLING, WIFI_AP_STATE_DISABLED, WIFI_AP_STATE_ENABLING,
 * WIFI_AP_STATE_ENABLED, WIFI_AP_STATE_FAILED
 */
public enum WifiApState {
	WIFI_AP_STATE_DISABLING, WIFI_AP_STATE_DISABLED, WIFI_AP_STATE_ENABLING,
	WIFI_AP_STATE_ENABLED, WIFI_AP_STATE_FAILED
}
