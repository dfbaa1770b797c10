/*
 * Validates the text from a Wi-Fi edit dialog and sends it to the camera, choosing SSID or
 * password by activity.editMode. Input out of range shows a long toast and sends nothing; editMode
 * values other than 1 and 2 do nothing.
 */
package com.dorderex.brica.cam.setting3;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.dorderex.brica.cam.R;

import java.lang.reflect.Field;

class WifiDialogListener implements DialogInterface.OnClickListener {
	final SettingActivity activity;
	private final EditText ssidInput;
	private final EditText passwordInput;

	WifiDialogListener(SettingActivity activity, EditText nameEdit, EditText pwdEdit) {
		this.activity = activity;
		this.ssidInput = nameEdit;
		this.passwordInput = pwdEdit;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (activity.editMode == 1) {
			// 修改SSID
			String ssid = ssidInput.getText().toString();
			// Accepts 1 to 12 characters, so an empty name or a 13-character name is refused.
			if (ssid.length() <= 12 && ssid.length() >= 1) {
				try {
					// Sets the private mShowing flag, looked up on the superclass of
					// activity.dialog's class, to true on the clicked dialog; any reflection
					// failure is printed, and the command is then not sent.
					Field field = activity.dialog.getClass().getSuperclass()
							.getDeclaredField("mShowing");
					field.setAccessible(true);
					field.set(dialog, true);
					activity.connection.sendTypedCommand("wifi_ssid", ssid);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(activity.self, R.string.camera_name_limit,
						Toast.LENGTH_LONG).show();
			}
		} else if (activity.editMode == 2) {
			// 修改密码
			String password = passwordInput.getText().toString();
			// The password must be 8 to 10 characters long.
			if (password.length() <= 10 && password.length() >= 8) {
				try {
					Field field = activity.dialog.getClass().getSuperclass().getDeclaredField("mShowing");
					field.setAccessible(true);
					field.set(dialog, true);
					activity.connection.sendTypedCommand("wifi_password", password);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				Toast.makeText(activity.self, R.string.password_limit, Toast.LENGTH_LONG).show();
			}
		}
	}
}
