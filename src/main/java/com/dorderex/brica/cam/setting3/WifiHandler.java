/*
 * Drives the Wi-Fi save sequence from camera replies, keyed by command number.
 */
package com.dorderex.brica.cam.setting3;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.dorderex.brica.cam.CameraApplication;
import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.AppConfig;
import com.dorderex.brica.cam.util.ResourceHelper;

class WifiHandler extends Handler {
	final WifiSettingActivity activity;

	WifiHandler(WifiSettingActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 密码保存
		case 2:
			// saved tells the two replies apart: it is false after WifiSaveListener sends the
			// SSID, so the password goes next, and true once the password reply arrives.
			if (!activity.saved) {
				activity.showToast(ResourceHelper.getString2(activity.activity, R.string.wifi_set_ok));
				activity.connection.sendTypedCommand("wifi_password", activity.password);
				activity.saved = true;
			} else {
				// 开启预览
				activity.connection.startVideo();
				// 保存新SSID&密码
				SharedPreferences sharedPrefs = activity.getSharedPreferences(
						AppConfig.cameraInfoKey, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putString("ssid", activity.ssid);
				editor.putString("pwd", activity.password);
				// commit returns only after the write, so the new pair is stored before the
				// restart thread starts.
				editor.commit();
				// 保存成功，重启
				activity.showLoading();
				new WifiRestartThread(this).start();
			}
			break;
		case 258:
			activity.pause(5000L);
			activity.hideLoading();
			CameraApplication.exitApp();
			break;
		case 259:
			// Messages 259 and 260 only pass the session reset and the keep-alive on to the
			// connection.
			activity.connection.resetSession();
			break;
		case 260:
			activity.connection.sendKeepAlive();
			break;
		}
	}
}
