/*
 * Starts the SSID rename. It shows a dialog whose field is filled from ssidView, then passes that
 * field on to SsidRenameConfirmListener.
 */
package com.tortetec.example;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.R;

class SsidRenameDialogListener implements View.OnClickListener {
	final MenuActivity activity;
	
	SsidRenameDialogListener(MenuActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(StorageUtil.getResourceString(activity.instance, R.string.input_new_name));
		
		EditText input = new EditText(activity);
        // Because the field starts with the shown name, pressing OK without editing resends the
        // SSID that WifiInfoUpdater displayed.
        input.setText(activity.ssidView.getText());
        builder.setView(input);
        	
		builder.setPositiveButton(StorageUtil.getResourceString(activity.instance, R.string.ok),
				new SsidRenameConfirmListener(this, input));
		builder.setNegativeButton(StorageUtil.getResourceString(activity.instance, R.string.cancel),
				new SsidRenameCancelListener(this));
		builder.show();
	}
}
