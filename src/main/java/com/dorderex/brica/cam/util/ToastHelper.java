/*
 * Shows the message string as a short-duration Android toast for the given context.
 */
package com.dorderex.brica.cam.util;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
