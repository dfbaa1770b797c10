/*
 * Opens a dialog with a numeric field for the network cache. OK passes the field to
 * NetworkCacheConfirmListener, which applies the value through libVlc, and Cancel does nothing.
 */
package com.tortetec.example;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.tortetec.data.StorageUtil;
import com.dorderex.brica.cam.R;

class NetworkCacheDialogListener implements View.OnClickListener {
	final MenuActivity activity;
	
	NetworkCacheDialogListener(MenuActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(StorageUtil.getResourceString(activity.instance, R.string.network_cache));
		
		// The field is handed to the OK listener, which reads its text only when pressed.
		EditText input = new EditText(activity);
		// setRawInputType only selects the number keyboard and does not filter text, so the
		// confirm listener still has to handle non-numeric input.
		input.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        builder.setView(input);
        
		builder.setPositiveButton(StorageUtil.getResourceString(activity.instance, R.string.ok),
				new NetworkCacheConfirmListener(this, input));
		builder.setNegativeButton(StorageUtil.getResourceString(activity.instance, R.string.cancel),
				new NetworkCacheCancelListener(this));
		builder.show();
	}
}
