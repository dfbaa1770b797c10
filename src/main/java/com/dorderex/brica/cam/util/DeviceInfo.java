package com.dorderex.brica.cam.util;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;

/**
 * A single shared instance that is rebuilt whenever a different activity is passed in.
 */
public class DeviceInfo {
	private TelephonyManager telephonyManager;
	private Activity activity;
	
	private static WeakReference<DeviceInfo> instance;
	
	/**
	 * Constructor.
	 * @param activity Activity
	 */
	private DeviceInfo(Activity activity) {
		telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		this.activity = activity;
	}

	/**
	 * Get the only instance of DeviceInfo.
	 * @param activity Current activity.
	 * @return Return the only instance of DeviceInfo.
	 */
	public static DeviceInfo getInstance(Activity activity) {
		DeviceInfo current = (null == instance) ? null : instance.get();
		if (null == current || current.activity != activity) {
			current = new DeviceInfo(activity);
			instance = new WeakReference<DeviceInfo>(current);
		}
		
		return current;
	}
	
	/**
	 * Get the device model.
	 * @return Return the device model.
	 */
	public static String getModel() {
		return android.os.Build.MODEL;
	}
	
	/**
	 * Get the device brand.
	 * @return Return the device brand.
	 */
	public static String getBrand() {
		return android.os.Build.BRAND;
	}
	
	/**
	 * Get the OS version.
	 * @return Return the OS version.
	 */
	public static String getOsVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * Get the device id.
	 * @return If the telephony manager is available, return the device id. If not,
	 * return null.
	 */
	public String getDeviceId() {
		String deviceId = null;
		if (null != telephonyManager) {
			deviceId = telephonyManager.getDeviceId();
		}
		
		return deviceId;
	}
	
	/**
	 * Get the screen width.
	 * @return Return the screen width.
	 */
	public int getScreenWidth() {
		return activity.getWindowManager().getDefaultDisplay().getWidth();
	}
	
	/**
	 * Get the screen height.
	 * @return Return the screen height.
	 */
	public int getScreenHeight() {
		return activity.getWindowManager().getDefaultDisplay().getHeight();
	}	
}
