/*
 * Returns true only when the ConnectivityManager reports an active network whose isAvailable is
 * true. With no active network it returns false.
 */
package com.dorderex.brica.cam.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkHelper {
	public static boolean isNetworkAvailable(Context context) {
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		result = cm.getActiveNetworkInfo() != null ? cm.getActiveNetworkInfo().isAvailable(): false;
		return result;
	}
}
