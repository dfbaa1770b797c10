/*
 * Starts the password change from a click. It asks for a new password in a text field, then passes
 * that field to PasswordConfirmListener for a second confirmation step.
 */
package com.tortetec.example;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.R;

class PasswordDialogListener implements View.OnClickListener {
	final MenuActivity activity;
	
	PasswordDialogListener(MenuActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(StorageUtil.getResourceString(activity.instance, R.string.input_new_password));
		
		// No input type is set, so the text shows as it is typed.
		EditText input = new EditText(activity);
        // The field starts empty, unlike the SSID dialog, which fills in the current name.
        input.setText("");
        builder.setView(input);
		
		builder.setPositiveButton(StorageUtil.getResourceString(activity.instance, R.string.ok),
				new PasswordConfirmListener(this, input));
		builder.setNegativeButton(StorageUtil.getResourceString(activity.instance, R.string.cancel),
				new PasswordCancelListener(this));
		builder.show();
	}
}
