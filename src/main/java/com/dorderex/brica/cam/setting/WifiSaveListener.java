/*
 * Confirm handler for the Wi-Fi dialog that copies the SSID and password fields into the activity.
 * An empty name, or a password of eight characters or fewer, is rejected with a toast; otherwise
 * it clears saved and sends wifi_ssid to the camera.
 */
package com.dorderex.brica.cam.setting;

import android.content.DialogInterface;

import com.dorderex.brica.cam.R;
import com.dorderex.brica.cam.util.ResourceHelper;

class WifiSaveListener implements DialogInterface.OnClickListener {
	final WifiSettingActivity activity;

	WifiSaveListener(WifiSettingActivity activitys) {
		activity = activitys;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.newSsid = activity.ssidInput.getText().toString();
		activity.newPassword = activity.pwdInput.getText().toString();

		if (activity.newSsid.equals("")) {
			activity.showToast(ResourceHelper.getString2(activity.activity,
					R.string.wifi_name_msg));
		} else {
			// A password needs nine or more characters: "12345678", with length 8, fails the <=
			// test.
			if (activity.newPassword.equals("")
					|| activity.newPassword.length() <= 8) {
				activity.showToast(ResourceHelper.getString2(
						activity.activity, R.string.password_limit));
			} else {
				// With saved false, WifiSettingHandler's next message 2 sends the password as the
				// second step.
				activity.saved = false;
				activity.connector.sendTypedCommand("wifi_ssid",
						activity.newSsid);
			}
		}
	};
}
