/*
 * Starts the Wi-Fi save once the confirmation is accepted, copying both inputs into the activity
 * first.
 */
package com.dorderex.brica.cam.setting3;

import android.content.DialogInterface;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.ResourceHelper;

class WifiSaveListener implements DialogInterface.OnClickListener {
	final WifiSettingActivity activity;

	WifiSaveListener(WifiSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface arg0, int arg1) {
		activity.ssid = activity.wifiNameInput.getText().toString();
		activity.password = activity.wifiPwdInput.getText().toString();
		// The name is checked before the password, so with both empty only the name toast shows.
		// Only the SSID is sent here; WifiHandler sends the password after the SSID reply, which
		// is why saved is reset first.
		if (!activity.ssid.equals("")) {
			if (!activity.password.equals("")) {
				activity.saved = false;
				activity.connection.sendTypedCommand("wifi_ssid", activity.ssid);
			} else {
				activity.showToast(ResourceHelper.getString2(activity.activity, R.string.wifi_pwd_msg));
			}
		} else {
			activity.showToast(ResourceHelper.getString2(activity.activity, R.string.wifi_name_msg));
		}
	}
}
