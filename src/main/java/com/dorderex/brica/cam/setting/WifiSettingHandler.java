/*
 * Main-thread handler for replies forwarded by WifiSettingActivity. Message 2 is handled in two
 * steps: while saved is false it shows a success toast, sends wifi_password and sets saved. The
 * next message 2 starts video, stores the new SSID and password in shared preferences, shows
 * loading and starts WifiRestartThread to exit after five seconds. Message 258 pauses five seconds
 * and exits directly, 259 resets the connector's session and 260 sends a keep-alive.
 */
package com.dorderex.brica.cam.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.ResourceHelper;

class WifiSettingHandler extends Handler {
	final WifiSettingActivity activity;

	WifiSettingHandler(WifiSettingActivity activitys) {
		activity = activitys;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			if (!activity.saved) {
				activity.showToast(ResourceHelper.getString2(activity.activity,
						R.string.wifi_set_ok));
				activity.connector.sendTypedCommand("wifi_password",
						activity.newPassword);
				activity.saved = true;
			} else {
				activity.connector.startVideo();

				SharedPreferences pref = activity.getSharedPreferences(
						AppConfig.cameraInfoKey, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("ssid", activity.newSsid);
				editor.putString("pwd", activity.newPassword);
				// commit writes synchronously, so the new values are stored before the delayed
				// exit.
				editor.commit();

				activity.showLoading();
				WifiRestartThread thread = new WifiRestartThread(this);
				thread.start();
			}
			break;
		case 258:
			activity.pause(5000L);
			activity.hideLoading();
			CameraApplication.exitApp();
			break;
		case 259:
			activity.connector.resetSession();
			break;
		case 260:
			activity.connector.sendKeepAlive();
			break;
		}
	}
}
